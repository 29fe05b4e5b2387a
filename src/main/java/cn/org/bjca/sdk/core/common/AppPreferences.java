/*
 * Keeps the SDK's string values in one private SharedPreferences file, reached through a static
 * application Context. init sets that context on its first call only. That first call also
 * initializes the security engine and copies values from the older preference files through
 * LegacyStore. A flag in the same file makes that copy run just once. Every accessor fetches the
 * file through getPreferences, which returns null until init has run. Until then put and clear do
 * nothing, remove returns false, and both getters return "".
 */
package cn.org.bjca.sdk.core.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.inner.beans.BusinessBean;
import cn.org.bjca.sdk.core.inner.beans.UserInnerBean;
import cn.org.bjca.sdk.core.inner.model.LogModel;
import cn.org.bjca.wsecx.outter.WSecurityEnginePackage;

import com.google.gson.Gson;

public class AppPreferences {

    private static Context appContext;

    public static void init(Context appContext) {
        // Only the first call stores a context; later calls keep it, whatever context they pass.
        if (AppPreferences.appContext == null) {
            AppPreferences.appContext = appContext.getApplicationContext();
            WSecurityEnginePackage.init(AppPreferences.appContext);
            migrateLegacy();
        }
        // Runs on every init call, outside the first-call guard, and uses the context stored by
        // the first call.
        LogModel.getInstance(AppPreferences.appContext).init();
    }

    private static SharedPreferences getPreferences() {
        return appContext == null ? null
                : appContext.getSharedPreferences("ywqData", Context.MODE_PRIVATE);
    }

    public static void put(String key, String data) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, data);
            // commit writes synchronously; its success flag is ignored here, unlike in remove.
            editor.commit();
        }
    }

    public static String getWithDefault(String key, String defaultVal) {
        SharedPreferences sp = getPreferences();
        // Before init this returns "" rather than defaultVal. After init it returns defaultVal
        // only when the key is absent.
        return sp == null ? "" : sp.getString(key, defaultVal);
    }

    public static String get(String key) {
        SharedPreferences sp = getPreferences();
        // After init a missing key gives null, but before init it gives "". Callers such as
        // StampUtils use TextUtils.isEmpty, which treats both the same.
        return sp == null ? "" : sp.getString(key, null);
    }

    public static boolean remove(String key) {
        SharedPreferences sp = getPreferences();
        boolean result = false;
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            // True only when the commit succeeds; it stays false when preferences are unavailable.
            result = editor.commit();
        }
        return result;
    }

    public static void clear() {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            // Removes every key, including the hadCompatible flag, so the legacy copy runs again
            // on the next first init.
            editor.clear();
            editor.commit();
        }
    }


    // Copies values from the old preference files once, then marks the migration as done
    private static void migrateLegacy() {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            // This flag is read from the new file, so a migration that already ran is skipped for
            // good, until clear() removes the flag.
            boolean hadCompatible = sp.getBoolean("hadCompatible", false);
            if (!hadCompatible) {
                String appId;
                String msspId;
                String stampValue;
                String stampPic;
                String stampType = null;
                String cookie;

                appId = LegacyStore.getAppIdInfo(appContext);
                msspId = LegacyStore.getMsspId(appContext);
                UserInnerBean bean = LegacyStore.getLegacyUser(appContext);
                stampValue = bean.getStampValue();
                stampPic = bean.getStampPic();

                // The bind cookie is stored whole under "cookie" and is also parsed as a
                // BusinessBean, only to pull out its stamp type.
                cookie = LegacyStore.getBindCookie(appContext);
                if(!TextUtils.isEmpty(cookie)){
                    Gson gson = new Gson();
                    put("cookie", cookie);
                    BusinessBean businessBean = gson.fromJson(cookie,BusinessBean.class);
                    stampType = businessBean.getStampType();
                }

                // Only non-empty legacy values are copied. For example, a null legacy msspId
                // leaves the "msspId" key unset rather than writing an empty entry.
                if (!TextUtils.isEmpty(msspId)) {
                    put("msspId", msspId);
                }
                if (!TextUtils.isEmpty(appId)) {
                    put("appId", appId);
                }
                if (!TextUtils.isEmpty(stampValue)) {
                    put("stamp", stampValue);
                }
                if (!TextUtils.isEmpty(stampPic)) {
                    put("stampPic", stampPic);
                }
                if (!TextUtils.isEmpty(stampType)) {
                    put("stampType", stampType);
                }
            }
            // The flag is written through the editor opened before the puts, and it is committed
            // even when nothing was copied.
            editor.putBoolean("hadCompatible", true);
            editor.commit();
        }
    }

}
