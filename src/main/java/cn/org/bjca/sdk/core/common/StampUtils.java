/*
 * Reads the stamp value and picture that AppPreferences keeps under "stamp" and "stampPic". Only
 * getStampValue initializes AppPreferences first; the other methods return "" until init has run.
 */
package cn.org.bjca.sdk.core.common;

import android.content.Context;
import android.text.TextUtils;

public final class StampUtils {

    public static boolean hasStamp(Context context) {
        return !TextUtils.isEmpty(AppPreferences.get("stamp"));
    }

    public static String getStampValue(Context context) {
        AppPreferences.init(context);
        return AppPreferences.get("stamp");
    }

    public static String getStampPic(Context context) {
        return AppPreferences.get("stampPic");
    }

}
