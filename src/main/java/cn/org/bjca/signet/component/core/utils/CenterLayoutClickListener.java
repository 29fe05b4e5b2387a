package cn.org.bjca.signet.component.core.utils;

import android.os.Handler;
import android.view.View;

/**
 * Taps on the PIN boxes of the keypad: they take no input of their own, so nothing happens.
 */
final class CenterLayoutClickListener implements View.OnClickListener {
    private Handler handler;

    CenterLayoutClickListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
    }
}
