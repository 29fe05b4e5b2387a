package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.os.Handler;
import android.widget.PopupWindow;

/**
 * The PIN keypad closed: unless a full PIN was entered, the user cancelled (2115).
 */
final class KeyboardDismissListener implements PopupWindow.OnDismissListener {
    private Context context;
    private Handler handler;

    KeyboardDismissListener(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onDismiss() {
        if (!DialogUtils.dialogActive) {
            SignetUtils.sendHandlerMessage(2115, null, handler);
        }
        DialogUtils.dialogActive = false;
    }
}
