/*
 * Shows toasts and keeps at most one loading dialog, held in a static field. showLoading closes
 * any earlier dialog before it opens the next one, and closeLoading dismisses it.
 */
package cn.org.bjca.sdk.core.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Toasts and the one loading dialog of the SDK's screens.
 */
public final class DialogUtils {
    private static ProgressDialog loading;

    private DialogUtils() {
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static ProgressDialog getLoading(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // The dialog cannot be cancelled by Back or by an outside touch, so it stays until
        // closeLoading runs.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static void showLoading(Context context, String msg) {
        closeLoading();
        try {
            loading = getLoading(context, msg);
            loading.show();
        } catch (RuntimeException e) {
            Logs.e("showLoading", e);
            // When show fails, the field is cleared, so a later closeLoading has nothing to
            // dismiss.
            loading = null;
        }
    }

    public static void closeLoading() {
        if (loading != null) {
            try {
                loading.dismiss();
            } catch (RuntimeException e) {
                Logs.e("closeLoading", e);
            }
            // The field is cleared even when dismiss threw.
            loading = null;
        }
    }
}
