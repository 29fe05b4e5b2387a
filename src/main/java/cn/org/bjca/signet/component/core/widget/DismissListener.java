/*
 * Runs when the popup closes for any reason and sends message 2115 through the builder's handler.
 * It stays silent if ButtonClickListener has already cleared DialogPopup.isDismissAllowed and sent
 * that message itself.
 */
package cn.org.bjca.signet.component.core.widget;

import android.os.Message;
import android.widget.PopupWindow;

/**
 * 弹出框消失监听器
 *
 */
final class DismissListener implements PopupWindow.OnDismissListener {

    /**
     * 监听者
     */
    private DialogPopup.Builder builder;

    /**构造器
     * @param builder 监听者
     */
    DismissListener(DialogPopup.Builder builder) {
        this.builder = builder;
    }

    /** 弹出框消失监听器
     * 重写接口方法
     */
    @Override
    public final void onDismiss() {
        if (DialogPopup.isDismissAllowed) {
            // 通知弹框已消失
            Message msg = Message.obtain();
            msg.what = 2115;
            this.builder.handler.sendMessage(msg);
        }
    }

}
