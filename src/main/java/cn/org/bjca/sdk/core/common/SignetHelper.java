/*
 * Looks up certificates and user entries in the signing SDK. getSignetInstance fetches the SDK
 * instance on every call, using the appId stored in AppPreferences and the URL from DoctorUrl. The
 * "current" methods read msspId from AppPreferences and pass it to the methods that take an
 * explicit msspId.
 */
package cn.org.bjca.sdk.core.common;

import android.content.Context;
import android.text.TextUtils;

import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.signet.component.core.enums.CertType;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

import java.util.HashMap;

public class SignetHelper {

    public static SignetSDKInstance getSignetInstance(Context context) {
        String appId = AppPreferences.get("appId");
        String xbyUrl = DoctorUrl.getInstance(context.getApplicationContext()).getXbyUrl();
        return SignetSDKInstance.getInstance(context.getApplicationContext(), appId, xbyUrl);
    }

    public static String getCurrentCert(Context context) {
        String msspId = AppPreferences.get("msspId");
        return getRsaSignCert(context, msspId);
    }

    public static String getRsaSignCert(Context context, String msspId) {
        String rsaSignCert = null;
        // An empty or null msspId returns null without touching the SDK.
        if (!TextUtils.isEmpty(msspId)) {
            SignetSDKInstance instance = getSignetInstance(context);
            try {
                HashMap<String, String> certInfoMap = instance.getUserCert(context, msspId, CertType.ALL_CERT);
                rsaSignCert = certInfoMap.get(CertType.RSA_SIGN_CERT);
            } catch (RuntimeException e) {
                Logs.e("获取证书失败", e);
            }
        }
        return rsaSignCert;
    }

    public static String getCurrentUser(Context context) {
        String msspId = AppPreferences.get("msspId");
        return getUserFromList(context, msspId);
    }

    public static String getUserFromList(Context context, String msspId) {
        SignetSDKInstance instance = SignetHelper.getSignetInstance(context);
        HashMap<String, String> userList = instance.getUserList(context);
        // Returns null when the msspId is not a key in the SDK's user list.
        return userList.get(msspId);
    }
}
