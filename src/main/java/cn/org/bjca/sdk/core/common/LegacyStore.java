/*
 * Reads values from three older preference files, bind_file, user_file and app_record_file,
 * without ever writing to them. Each method opens its file by name in private mode and returns the
 * stored string, or null when the key is missing. In this code AppPreferences.migrateLegacy is the
 * caller that moves these values into the current store.
 */
package cn.org.bjca.sdk.core.common;

import android.content.Context;
import android.content.SharedPreferences;

import cn.org.bjca.sdk.core.inner.beans.UserInnerBean;

/**
 * 废弃的方法，仅仅用于从之前的版本
 * 进行兼容
 */
@Deprecated
public class LegacyStore {

    /**
     * Returns the raw cookie stored under SET_COOKIE, or null if it was never saved.
     */
    public static String getBindCookie(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("bind_file",Context.MODE_PRIVATE);
        return mPrefs.getString("SET_COOKIE",null);
    }

    /**
     * Builds a new bean on every call, and any missing key leaves its field null. The msspId set
     * here comes from the same key that getMsspId reads.
     */
    public static UserInnerBean getLegacyUser(Context context) {
        UserInnerBean bean = new UserInnerBean();
        SharedPreferences mPrefs = context.getSharedPreferences("user_file",Context.MODE_PRIVATE);
        String msspId = mPrefs.getString("msspId", null);
        String alias = mPrefs.getString("alias", null);
        String stampPic = mPrefs.getString("stampPic", null);
        String stampValue = mPrefs.getString("stampValue",null);
        bean.setMsspId(msspId);
        bean.setAlias(alias);
        bean.setStampPic(stampPic);
        bean.setStampValue(stampValue);
        return bean;
    }

    public static String getMsspId(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("user_file",Context.MODE_PRIVATE);
        return mPrefs.getString("msspId", null);
    }

    public static String getAppIdInfo(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("app_record_file", Context.MODE_PRIVATE);
        return mPrefs.getString("appIdInfo", null);
    }


}
