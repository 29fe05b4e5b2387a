package com.belretor.doctor.widget.audiovideo.base;

import cn.jzvd.JZUserAction;

/**
 * 播放器用户操作回调:onEvent 为 jiaozivideoplayer 的事件(同样的编号),onEventForce 为本播放器自己的按钮
 * (66 返回, 67 上一条, 77 下一条, 78/79 点缩略图开始播放),fullScreen 表示当时是否全屏
 */
public interface KMUserAction extends JZUserAction {

    void onEventForce(int type, boolean fullScreen);
}
