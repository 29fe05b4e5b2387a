package cn.org.bjca.signet.component.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stable id of this device: the Android id, or else a random id kept in the preferences. Key
 * derivation depends on it, so it must not change between runs.
 */
public final class DeviceUtil2 {
    private DeviceUtil2() {
    }

    public static synchronized String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("SIGNET_DEVICE", Context.MODE_PRIVATE);
        id = sp.getString("DEVICE_ID", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("DEVICE_ID", id).commit();
        }
        return id;
    }
}
