package cn.org.bjca.signet.component.core.utils;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * Restores the host window's transparency when a confirm pop-up closes.
 */
final class DismissListener implements PopupWindow.OnDismissListener {
    Activity activity;

    DismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.runOnUiThread(new AlphaResetRunnable(this));
    }
}
