package com.km.reader.utils;

import android.content.Context;

/**
 * The reader's night-mode switch, kept with its other settings.
 */
public class NightUtil {

    public static boolean b(Context context, String key, boolean defaultValue) {
        return (Boolean) SharePreferenceHelper.get(context, key, defaultValue);
    }

    public static void a(Context context, String key, boolean value) {
        SharePreferenceHelper.a(context, key, value);
    }
}
