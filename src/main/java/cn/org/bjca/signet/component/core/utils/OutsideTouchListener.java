package cn.org.bjca.signet.component.core.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes touches outside the pop-up's content, so only its own buttons close it.
 */
final class OutsideTouchListener implements View.OnTouchListener {
    private View view;

    OutsideTouchListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return event.getY() < 0 || event.getY() > view.getHeight()
                || event.getX() < 0 || event.getX() > view.getWidth();
    }
}
