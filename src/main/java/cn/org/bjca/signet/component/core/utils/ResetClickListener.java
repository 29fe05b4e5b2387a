package cn.org.bjca.signet.component.core.utils;

import android.os.Handler;
import android.view.View;

/**
 * Close text of the login dialog: closes it and reports the cancel (2115).
 */
final class ResetClickListener implements View.OnClickListener {
    private Handler handler;

    ResetClickListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.dismissConfirmPopup();
        SignetUtils.sendHandlerMessage(2115, null, handler);
    }
}
