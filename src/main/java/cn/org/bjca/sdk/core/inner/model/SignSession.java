/*
 * Ties the stored msspId and certificate to the Signet component and to the doctor-side service.
 * Certificate lookups go through SignetHelper, or through a SignetSDKInstance built from an appId
 * and the service URL. Registration, recovery and signing report back through the calling
 * activity, which must implement SignetCallBack. The open id is derived from the current
 * certificate and cached until clear runs, which deleteCert and onCertRecovered both call. Results
 * travel to the service asynchronously through HttpAsyncTask, either as form fields or as one JSON
 * string.
 */
package cn.org.bjca.sdk.core.inner.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.org.bjca.sdk.core.common.AppPreferences;
import cn.org.bjca.sdk.core.common.SignetHelper;
import cn.org.bjca.sdk.core.entity.UserBean;
import cn.org.bjca.sdk.core.inner.beans.BusinessBean;
import cn.org.bjca.sdk.core.inner.beans.PinRememberBean;
import cn.org.bjca.sdk.core.inner.beans.SignedBatchBean;
import cn.org.bjca.sdk.core.utils.JsonUtils;
import cn.org.bjca.sdk.core.utils.Logs;
import cn.org.bjca.sdk.core.utils.network.HttpAsyncTask;
import cn.org.bjca.sdk.core.utils.network.HttpResultListener;
import cn.org.bjca.sdk.core.values.DoctorUrl;
import cn.org.bjca.signet.component.core.bean.params.ActiveCodeBean;
import cn.org.bjca.signet.component.core.db.UserInfoStore;
import cn.org.bjca.signet.component.core.enums.CertType;
import cn.org.bjca.signet.sdk.SignetCallBack;
import cn.org.bjca.signet.sdk.SignetSDKInstance;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;

/**
 * The doctor's signing session: the certificate kept by the Signet component for the stored
 * msspId, the certificate operations and signings it starts there, and the requests that carry
 * its results to the doctor-side signing service.
 */
public class SignSession {
    private final Context context;
    /**
     * Cached certificate serial; null means it has not been computed yet or was cleared.
     */
    private String openId;

    public SignSession(Context context) {
        // Only the application context is kept, so the session can outlive the activity that
        // created it.
        this.context = context.getApplicationContext();
    }

    public String getUserCert() {
        return SignetHelper.getCurrentCert(context);
    }

    public boolean hasCert() {
        // A null certificate and an empty one both count as no certificate.
        return !TextUtils.isEmpty(getUserCert());
    }

    public String getOpenId() {
        if (openId == null) {
            // A failed parse returns null and is not cached, so the next call parses again.
            openId = parseOpenId(context, getUserCert());
        }
        return openId;
    }

    public String getCert(Context context, String msspId, String appId) {
        if (TextUtils.isEmpty(msspId)) {
            return null;
        }
        // Requests all of the user's certificates and takes the RSA_SIGN_CERT entry; an empty or
        // null msspId returns null without asking Signet.
        return signet(context, appId).getUserCert(context, msspId, CertType.ALL_CERT).get(CertType.RSA_SIGN_CERT);
    }

    /** The certificate's serial number in hexadecimal, or null when there is no certificate. */
    public String parseOpenId(Context context, String cert) {
        if (TextUtils.isEmpty(cert)) {
            return null;
        }
        try {
            // The stored certificate is Base64-encoded DER; any parse failure is logged and turned
            // into null.
            X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.decode(cert, Base64.DEFAULT)));
            // toString(16) gives lower case with no leading zeros, so serial 0x0A12 becomes "a12".
            return x509.getSerialNumber().toString(16);
        } catch (Exception e) {
            Logs.e("parseOpenId", e);
            return null;
        }
    }

    public UserBean getUserBean(Context context) {
        UserBean bean = new UserBean();
        // The status is always "0" here; the dates and the stamp flag come from preferences, which
        // deleteCert removes.
        bean.setStatus("0");
        bean.setOpenId(getOpenId());
        bean.setUserName(SignetHelper.getCurrentUser(context));
        bean.setStartTime(AppPreferences.get("startDate"));
        bean.setEndTime(AppPreferences.get("endDate"));
        // A stamp counts as present only when its preference is non-empty.
        bean.setExistsStamp(!TextUtils.isEmpty(AppPreferences.get("stamp")));
        return bean;
    }

    public void deleteCert(Context context) throws Exception {
        String msspId = AppPreferences.get("msspId");
        if (!TextUtils.isEmpty(msspId)) {
            // The Signet user record is deleted only when an msspId was stored, but the
            // preferences below are cleared in every case.
            UserInfoStore.getInstance(context).deleteUser(msspId);
        }
        // savePin is among these keys, so deleting the certificate also forgets any remembered
        // PIN.
        String[] keys = {"msspId", "userId", "phoneNum", "startDate", "endDate", "stamp", "stampPic", "stampType", "savePin"};
        for (String key : keys) {
            AppPreferences.remove(key);
        }
        // Drops the cached open id, so the next getOpenId reads the certificate again.
        clear();
    }

    public void clear() {
        openId = null;
    }

    public void onCertRecovered(Context context) {
        // A recovered certificate may carry a different serial, so the cached open id is dropped
        // and recomputed on next use.
        clear();
    }

    /** The web page's user id is the activation code the signing server issued for it. */
    public void applyCert(Context context, BusinessBean bean) {
        // The context must be both an Activity and a SignetCallBack; otherwise the casts throw
        // ClassCastException.
        signet(context, bean.getAppId()).register((Activity) context, activeCode(bean), (SignetCallBack) context);
    }

    public void updateCert(Context context, BusinessBean bean) {
        // Updating is the same registration, using the page's activation code.
        applyCert(context, bean);
    }

    public void recoverCert(Context context, BusinessBean bean) {
        // Has the same cast requirements as applyCert; the result arrives through the activity's
        // SignetCallBack.
        signet(context, bean.getAppId()).findBackUser((Activity) context, activeCode(bean), (SignetCallBack) context);
    }

    private static String activeCode(BusinessBean bean) {
        // Wraps the page's user id in ActiveCodeBean JSON with the type "ActivePersonal".
        return JsonUtils.getJsonFromObject(new ActiveCodeBean("ActivePersonal", bean.getUserId()));
    }

    /**
     * Has the Signet component sign the job signId with a remembered PIN or the keypad; the
     * result arrives in the activity's signDataCallBack.
     */
    public void startSign(Activity activity, String signId) {
        String pin = null;
        // Only a record that passes pinValid supplies a PIN; otherwise null is passed on to
        // signData.
        PinRememberBean remembered = PinManager.getInstance().getRememberedPin();
        if (remembered != null) {
            pin = remembered.getPin();
        }
        // Uses SignetHelper's instance rather than signet(), and takes the msspId from preferences
        // at call time.
        SignetHelper.getSignetInstance(activity).signData(activity, AppPreferences.get("msspId"), signId, pin,
                (SignetCallBack) activity);
    }

    private SignetSDKInstance signet(Context context, String appId) {
        // A new lookup on each call, keyed by the appId and the service URL from DoctorUrl.
        return SignetSDKInstance.getInstance(context.getApplicationContext(), appId,
                DoctorUrl.getInstance(context).getXbyUrl());
    }

    public void post(String url, HashMap<String, String> params, HttpResultListener listener) {
        // Plain form post in which each map entry is a separate field.
        new HttpAsyncTask(HttpAsyncTask.POST_FORM, url, params, listener).execute();
    }

    public void verifyBatch(String url, SignedBatchBean bean, HttpResultListener listener) {
        // Sends the same wire format as submitBySignId; only the URL the caller passes tells the
        // two apart.
        postJson(url, bean, listener);
    }

    public void submitBySignId(String url, SignedBatchBean bean, HttpResultListener listener) {
        postJson(url, bean, listener);
    }

    private void postJson(String url, Object bean, HttpResultListener listener) {
        HashMap<String, String> map = new HashMap<>();
        // The bean becomes one JSON string under jsonMap, matching NetworkRequester.postOAuthSign.
        map.put("jsonMap", JsonUtils.getJsonFromObject(bean));
        new HttpAsyncTask(HttpAsyncTask.POST_JSON, url, map, listener).execute();
    }
}
