package cn.org.bjca.signet.component.core.utils;

import android.os.Handler;
import android.view.View;

/**
 * Close button of the typed dialog: closes it and reports the cancel (2115).
 */
final class CancelClickListener implements View.OnClickListener {
    private Handler handler;

    CancelClickListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.dismissDialogPopup();
        SignetUtils.sendHandlerMessage(2115, null, handler);
    }
}
