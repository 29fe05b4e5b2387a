/*
 * A Runnable that restores full opacity (alpha 1) to the window of the activity held by the
 * DismissListener passed in at construction.
 */
package cn.org.bjca.signet.component.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

final class AlphaResetRunnable implements Runnable {

    private DismissListener dismissListener;


    AlphaResetRunnable(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }


    @Override
    public final void run() {
        setWindowAlpha(dismissListener.activity, 1);
    }

    /**
     * The context is cast to Activity, so any other context throws ClassCastException; the
     * attributes are written back with setAttributes because changing the returned object alone
     * does not update the window.
     */
    private static void setWindowAlpha(Context context, float alpha) {
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }

}
