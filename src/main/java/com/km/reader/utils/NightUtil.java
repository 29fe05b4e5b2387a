package com.km.reader.utils;

import android.content.Context;

/**
 * The reader's night-mode switch, kept with its other settings.
 */
public class NightUtil {

    public static boolean isNight(Context context, String key, boolean defaultValue) {
        return (Boolean) SharePreferenceHelper.get(context, key, defaultValue);
    }

    public static void setNight(Context context, String key, boolean value) {
        SharePreferenceHelper.put(context, key, value);
    }
}
