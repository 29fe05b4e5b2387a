/*
 * Handler that drives the fingerprint prompt from the status codes FingerprintAuthCallback sends;
 * showFingerprint also passes it to authenticate as the delivery handler. Code -1 closes the
 * prompt and opens the password keypad, 1 closes the prompt, and 0 swaps in the failure text.
 * Codes -1 and 1 also reset DialogUtils.failCount, so a later attempt starts counting from zero.
 */
package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.org.bjca.signet.component.core.keypad.KeypadLayout;
import cn.org.bjca.signet.component.core.widget.DialogPopup;

final class FingerprintHandler extends Handler {

    private DialogPopup dialog;

    private Context context;

    private Handler handler;

    private DialogPopup.Builder builder;

    FingerprintHandler(DialogPopup dialog, Context context, Handler handler, DialogPopup.Builder builder) {
        this.dialog = dialog;
        this.context = context;
        this.handler = handler;
        this.builder = builder;
    }

    @Override
    public final void handleMessage(Message message) {

        switch (message.what) {
            case -1:
                // 指纹认证出错或失败次数过多，改用密码键盘
                DialogPopup.isDismissAllowed = false;
                dialog.dismiss();
                // The keypad's cancel button is shown only when the KEYBOARD_RESET_SHOW config
                // equals KeypadLayout.TRUE_TEXT, ignoring case; the caller's handler is passed on
                // so keypad results reach it.
                DialogUtils.showPasswordDialog(context, ConfigStore.getConfig(context, "KEYBOARD_RESET_SHOW")
                        .equalsIgnoreCase(KeypadLayout.TRUE_TEXT), handler);
                DialogUtils.failCount = 0;

                break;
            case 1:

                DialogPopup.isDismissAllowed = false;
                dialog.dismiss();
                DialogUtils.failCount = 0;

                break;
            case 0:
                // This falls through to default, which only breaks; the prompt stays open with its
                // new failure text.
                DialogUtils.showFingerprintFailed(context, builder);
            default:
                break;
        }

    }
}
