/*
 * Consumes touches that land outside the bounds of the popup's content view and lets touches
 * inside it pass on to normal handling.
 */
package cn.org.bjca.signet.component.core.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * 弹出框外(以外)touch监听器
 *
 */
final class TouchOutsideListener implements View.OnTouchListener {

    private DialogPopup.Builder builder;
    private View view;

    TouchOutsideListener(DialogPopup.Builder builder, View view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
            // Checks the touch against the content view's size. For a view 300 wide and 200 high,
            // x = 310 or y = -5 is outside and consumed, while x = 150, y = 100 passes on.
            if((event.getY() <0 || event.getY() >this.view.getHeight() || event.getX() <0 || event.getX() >this.view.getWidth())){
                return true;
            }else{
                return false;
            }
    }
}
