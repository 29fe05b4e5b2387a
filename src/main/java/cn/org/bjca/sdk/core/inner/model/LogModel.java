/*
 * Process-wide singleton that writes a single start line to the Android log, however many times
 * init is called.
 */
package cn.org.bjca.sdk.core.inner.model;

import android.content.Context;
import android.util.Log;

/**
 * SDK log: records each start of the SDK with its version.
 */
public final class LogModel {
    private static LogModel instance;
    private final Context context;
    private boolean started;

    private LogModel(Context context) {
        this.context = context;
    }

    public static synchronized LogModel getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton never holds an activity;
            // later calls ignore their context argument.
            instance = new LogModel(context.getApplicationContext());
        }
        return instance;
    }

    public void init() {
        // The started flag makes every init call after the first do nothing.
        if (!started) {
            started = true;
            Log.i("BJCA_SDK", "SDK 2.2.1 started in " + context.getPackageName());
        }
    }
}
