/*
 * Resolves resource ids by name at run time through getIdentifier, searching the host
 * application's package instead of compiled R references.
 */
package cn.org.bjca.sdk.core.utils;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the host application's package.
 */
public final class ResUtil {
    private ResUtil() {
    }

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getMipmapId(Context context, String name) {
        return getResId(context, name, "mipmap");
    }

    private static int getResId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type, so callers must check
        // for 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
