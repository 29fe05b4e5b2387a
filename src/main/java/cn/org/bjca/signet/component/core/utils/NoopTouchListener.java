package cn.org.bjca.signet.component.core.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets every touch through to the keypad.
 */
final class NoopTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
