package cn.org.bjca.sdk.core.utils;

import android.content.Context;

import cn.org.bjca.signet.component.core.utils.DeviceUtil2;

/**
 * Id of this device, the same one the Signet component registers.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getDeviceId(Context context) {
        return DeviceUtil2.getDeviceId(context.getApplicationContext());
    }
}
