/*
 * Checks whether the app currently holds the given runtime permissions and reports a lack as soon
 * as it finds one missing.
 */
package cn.org.bjca.sdk.core.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import cn.org.bjca.sdk.core.utils.Logs;

public class PermissionChecker {

    /**
     * READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE as a fixed array that can be passed to
     * lacksAnyPermission.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
	private final Context appContext;

 public PermissionChecker(Context context) {
        // Keeps the application context instead of the caller's, so holding a checker does not
        // keep an activity alive.
        appContext = context.getApplicationContext();
    }

    /**
     * 判断是否缺少权限
     *
     * @return true(只要有一个权限缺失)
     * false(权限全部获取)
     */
    public boolean lacksAnyPermission(String... permissions) {
        // Stops at the first missing permission; an empty argument list returns false.
        boolean hasAnyLack = false;
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                hasAnyLack = true;
                break;
            }
        }
        return hasAnyLack;
    }

    /**
     * 判断是否缺少权限
     *
     * @return true(缺少权限)
     * false(有权限)
     */
    private boolean lacksPermission(String permission) {
        boolean result = false;
        try {
            //使用ContextCompat.checkSelfPermission(android-v4包下)来进行权限检测，
            //无权限 -1
            //有权限 0
            if (ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_DENIED) {
                result = true;
            }
        } catch (Exception e) {
            // Any exception is logged and counted as holding the permission, because result stays
            // false.
            Logs.e("lacksPermission",e);
        }
        return result;
    }


}
