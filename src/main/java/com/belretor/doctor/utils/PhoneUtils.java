/*
 * Gathers device and app details (brand, ANDROID_ID, and the installed package's version name and
 * code) and makes random 16-character strings for request signing. Both version getters go through
 * getPackageInfo, whose null result makes them return "" or 0.
 */
package com.belretor.doctor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.security.SecureRandom;

/**
 * 手机与应用信息
 */
public class PhoneUtils {

    /**
     * The 62 letters and digits that nonce characters are drawn from.
     */
    private static final String NONCE_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 手机厂商
     */
    public static String getDeviceBrand(Context context) {
        return Build.BRAND;
    }

    /**
     * 设备标识（ANDROID_ID）
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 应用版本名
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * 应用版本号
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 请求签名用的随机串
     */
    public static String getNoncestr() {
        StringBuilder sb = new StringBuilder(16);
        // Each of the 16 characters is picked uniformly by SecureRandom; nextInt(62) yields 0..61,
        // so charAt always stays in range.
        for (int i = 0; i < 16; i++) {
            sb.append(NONCE_CHARS.charAt(RANDOM.nextInt(NONCE_CHARS.length())));
        }
        return sb.toString();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package record; a name-not-found error is logged and
            // turned into null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
