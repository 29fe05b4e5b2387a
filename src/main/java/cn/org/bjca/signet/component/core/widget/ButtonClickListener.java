/*
 * Handles the confirm button of a DialogPopup by clearing the shared dismiss flag, dismissing the
 * popup and sending message 2115 through the builder's handler.
 */
package cn.org.bjca.signet.component.core.widget;

import android.os.Message;
import android.view.View;

/**
 * 按钮点击监听器
 *
 */
final class ButtonClickListener implements View.OnClickListener {

    /**
     * 监听者
     */
    private DialogPopup.Builder builder;

    /**
     * 弹框
     */
    private DialogPopup dialog;

    ButtonClickListener(DialogPopup.Builder builder, DialogPopup dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    /**
     * The flag is cleared before dismiss so that DismissListener does not send its own 2115, and a
     * button press yields only this one message.
     */
    @Override
    public final void onClick(View v) {
        // 不允许关闭
        DialogPopup.isDismissAllowed = false;
        // 关闭弹框
        dialog.dismiss();
        Message msg = Message.obtain();
        msg.what = 2115;
        this.builder.handler.sendMessage(msg);
    }

}
