package cn.org.bjca.signet.component.core.utils;

import android.os.Handler;
import android.view.View;

/**
 * Close button of the PIN keypad: the user gives up; the dismiss listener reports the cancel.
 */
final class CloseButtonListener implements View.OnClickListener {
    private Handler handler;

    CloseButtonListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.dismissPasswordPopup();
    }
}
