package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;

/**
 * Cancel button of the PIN keypad: closes it; the dismiss listener reports the cancel.
 */
final class ConfirmListener implements View.OnClickListener {
    private Context context;
    private Handler handler;

    ConfirmListener(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.dismissPasswordPopup();
    }
}
