/*
 * Stand-in for the com.mingle.widget toast helper (library not identified, not served), under the
 * name the code uses: d shows a hint, e a warning, as a toast. The duration is in milliseconds;
 * up to two seconds gives a short toast, more a long one.
 */
package com.mingle.widget;

import android.content.Context;
import android.widget.Toast;

public class a_2 {

    public static Toast d(Context context, CharSequence text, int durationMs) {
        return make(context, text, durationMs);
    }

    public static Toast e(Context context, CharSequence text) {
        return make(context, text, 0);
    }

    public static Toast e(Context context, CharSequence text, int durationMs) {
        return make(context, text, durationMs);
    }

    private static Toast make(Context context, CharSequence text, int durationMs) {
        return Toast.makeText(context, text, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
