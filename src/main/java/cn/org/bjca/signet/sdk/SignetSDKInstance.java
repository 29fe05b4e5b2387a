package cn.org.bjca.signet.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.config.ComponentConfig;
import cn.org.bjca.signet.component.core.db.UserInfoStore;
import cn.org.bjca.signet.component.core.enums.CertType;
import cn.org.bjca.signet.component.core.exception.ComponentException;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.utils.ConfigStore;

import java.util.HashMap;

/**
 * Facade of the Signet component: keeps the application id and the signing server's URL, reads
 * the users and certificates stored on the device, and starts SignetCoreApiActivity for
 * registration, recovery and signing; the result comes back to the calling activity's
 * SignetCallBack.
 */
public final class SignetSDKInstance {
    /** Register a user with an activation code, then issue the certificates. */
    public static final int REQ_REGISTER = 1003;
    /** Recover a user on this device with an activation code, then issue the certificates. */
    public static final int REQ_FIND_BACK = 1005;
    /** Sign a job of the signing server. */
    public static final int REQ_SIGN = 1015;

    private static SignetSDKInstance instance;
    private static SignetCallBack callBack;

    private SignetSDKInstance() {
    }

    public static synchronized SignetSDKInstance getInstance(Context context, String appId, String servUrl) {
        if (appId != null) {
            ConfigStore.putConfig(context, "APP_ID", appId);
        }
        if (servUrl != null) {
            ConfigStore.putConfig(context, "SERV_URL", servUrl);
        }
        if (instance == null) {
            try {
                ComponentConfig.initialize(context);
            } catch (ComponentException e) {
                Log.e("SignetSDK", "initialize", e);
            }
            instance = new SignetSDKInstance();
        }
        return instance;
    }

    /** The callback of the operation in progress; taken once when it ends. */
    public static synchronized SignetCallBack takeCallBack() {
        SignetCallBack cb = callBack;
        callBack = null;
        return cb;
    }

    /** Certificates of a user, keyed by CertType; missing ones are left out. */
    public HashMap<String, String> getUserCert(Context context, String msspId, String certType) {
        HashMap<String, String> certs = new HashMap<>();
        String[] types = {CertType.RSA_SIGN_CERT, CertType.RSA_AUTH_CERT, CertType.SM2_SIGN_CERT, CertType.SM2_AUTH_CERT};
        for (String type : types) {
            if (CertType.ALL_CERT.equals(certType) || type.equals(certType)) {
                try {
                    String cert = UserInfoStore.getInstance(context).getUserInfo(msspId, "_" + type);
                    if (cert != null && cert.length() > 0) {
                        certs.put(type, cert);
                    }
                } catch (SignetException e) {
                    Log.e("SignetSDK", "getUserCert", e);
                }
            }
        }
        return certs;
    }

    /** Users with all their certificates on this device: msspId to name. */
    public HashMap<String, String> getUserList(Context context) {
        try {
            return UserInfoStore.getInstance(context).getUserNames(context);
        } catch (SignetException | RuntimeException e) {
            Log.e("SignetSDK", "getUserList", e);
            return new HashMap<>();
        }
    }

    public void register(Activity activity, String authCode, SignetCallBack cb) {
        start(activity, REQ_REGISTER, authCode, null, null, cb);
    }

    public void findBackUser(Activity activity, String authCode, SignetCallBack cb) {
        start(activity, REQ_FIND_BACK, authCode, null, null, cb);
    }

    /** Signs the job signId; pin may be a remembered PIN, else the keypad asks for it. */
    public void signData(Activity activity, String msspId, String signId, String pin, SignetCallBack cb) {
        ConfigStore.putConfig(activity, "CURRENT_MSSP_ID", msspId);
        start(activity, REQ_SIGN, null, signId, pin, cb);
    }

    private static void start(Activity activity, int reqCode, String authCode, String signId, String pin,
                              SignetCallBack cb) {
        synchronized (SignetSDKInstance.class) {
            callBack = cb;
        }
        Intent intent = new Intent(activity, SignetCoreApiActivity.class);
        intent.putExtra("BUNDLE_KEY_REQ_CODE", reqCode);
        intent.putExtra("BUNDLE_KEY_ACTIVE_CODE", authCode);
        intent.putExtra("BUNDLE_KEY_SIGN_ID", signId);
        intent.putExtra("BUNDLE_KEY_USER_PIN", pin);
        activity.startActivity(intent);
    }
}
