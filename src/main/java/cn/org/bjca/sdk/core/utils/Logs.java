/*
 * Writes SDK errors to the Android log under one tag, so they can be filtered together.
 */
package cn.org.bjca.sdk.core.utils;

import android.util.Log;

/**
 * Error log of the SDK.
 */
public final class Logs {
    private static final String TAG = "BJCA_SDK";

    private Logs() {
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void e(Throwable e) {
        // A null message is logged as the text "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
