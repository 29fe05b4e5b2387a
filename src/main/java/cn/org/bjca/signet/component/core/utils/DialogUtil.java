package cn.org.bjca.signet.component.core.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Progress and message dialogs of the Signet tasks, callable from any thread; they use the
 * dialogs of DialogUtils on the main thread.
 */
public final class DialogUtil {
    /** Set before a dismissal that the user started, so the dismiss listener reports it. */
    public static boolean dismissAllowed = false;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DialogUtil() {
    }

    public static void show(final Context context) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    DialogUtils.showProgress(context);
                }
            }
        });
    }

    public static void dismiss() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismissProgress();
            }
        });
    }

    public static void showDialog(Context context) {
        show(context);
    }

    public static void dismissDialog() {
        dismiss();
    }

    public static void showLoading(Context context) {
        show(context);
    }

    public static void hideLoading() {
        dismiss();
    }

    public static void showDialog(Activity activity, String title, String message, String button,
                                  View.OnClickListener listener) {
        DialogUtils.showConfirmDialog(activity, title, message, button, listener);
    }

    public static void setBackgroundAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }
}
