/*
 * Base player over JZVideoPlayerStandard that keeps one class-wide KMUserAction, also registered
 * as the library's user-action listener. It forwards this app's own button events to that listener
 * together with whether the player is full screen.
 */
package com.belretor.doctor.widget.audiovideo.base;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * 音视频播放器基类,建立在 jiaozivideoplayer 上;releaseAllVideos / backPress 等静态方法沿用 JZVideoPlayer 的,
 * 另加一个 KMUserAction 监听,接收 onEvent 和本播放器按钮的 onEventForce
 */
public abstract class KMAudioPlayer extends JZVideoPlayerStandard {

    protected static KMUserAction KM_USER_EVENT;

    public KMAudioPlayer(Context context) {
        super(context);
    }

    public KMAudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets both static listeners at once, so library events and forced events reach the same
     * object.
     */
    public static void setKMUserAction(KMUserAction kmUserAction) {
        KM_USER_EVENT = kmUserAction;
        setJzUserAction(kmUserAction);
    }

    public void onEventForce(int type) {
        if (KM_USER_EVENT != null) {
            KM_USER_EVENT.onEventForce(type, currentScreen == SCREEN_WINDOW_FULLSCREEN);
        }
    }
}
