/*
 * Registers the user with an activation code at m2/regwithauthcode and makes the returned account
 * the current one. run sets the user type from the code's oper type and sends the auth code,
 * APP_ID and device info. On success it writes the account into UserInfoStore and the config,
 * fills the user fields of SignetResultStore.objectResults and posts message 2114. A server error
 * posts 2111 with code 0x81200001, and other failures reach the handler as a SignetException. The
 * thread's Looper is prepared first and runs at the end until a posted quit message.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.org.bjca.signet.component.core.bean.params.ActiveCodeBean;
import cn.org.bjca.signet.component.core.bean.protocols.RegWithAuthCodeResponse;
import cn.org.bjca.signet.component.core.bean.protocols.RegwithAuthCodeRequest;
import cn.org.bjca.signet.component.core.db.UserInfoStore;
import cn.org.bjca.signet.component.core.constants.ComponentConstants;
import cn.org.bjca.signet.component.core.constants.FileConfig;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.parser.SignetResultStore;
import cn.org.bjca.signet.component.core.utils.ConfigStore;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpRequestUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtils2;
import cn.org.bjca.signet.component.core.utils.SignetUtils;
import cn.org.bjca.signet.component.core.utils.ValidationUtils;

public final class RegisterWithAuthCodeTask implements ComponentConstants, FileConfig, Runnable {

    private Context context = null;
    private Handler handler = null;

    /**
     * Created with the instance and filled during run, so a second run would start from the values
     * of the first one.
     */
    private RegwithAuthCodeRequest request = new RegwithAuthCodeRequest();
    private RegWithAuthCodeResponse response;

    private Bundle bundle;

    private RegisterWithAuthCodeTask() {
    }

    public RegisterWithAuthCodeTask(Context context, Handler handler, Bundle bundle) {
        this.context = context;
        this.handler = handler;
        this.bundle = bundle;
        DialogUtil.showDialog(context);
    }

    @Override
    public final void run() {
        Looper.prepare();
        String activeCode = bundle.getString("BUNDLE_KEY_ACTIVE_CODE");

        ActiveCodeBean activeCodeBean = JsonUtils2.fromJson2(activeCode, ActiveCodeBean.class);
        // Same rule as in PrecheckTask: ActiveEnterprise or ActiveEnterpriseOperator means
        // ENTERPRISE, and anything else means PERSONAL.
        if (activeCodeBean != null && (activeCodeBean.getOperType().equalsIgnoreCase("ActiveEnterprise") || activeCodeBean.getOperType().equalsIgnoreCase("ActiveEnterpriseOperator"))) {
            request.setUserType("ENTERPRISE");
        } else {
            request.setUserType("PERSONAL");
        }

        request.setAppId(ConfigStore.getConfig(context, "APP_ID"));
        try {
            if (activeCodeBean != null) {
                // A parsed code is serialized again and Base64-encoded from its UTF-8 bytes. A
                // code that does not parse is sent as the raw bundle string, whereas PrecheckTask
                // sends an empty one.
                request.setAuthCode(ValidationUtils.encodeBase64(JsonUtils2.toJson2(activeCodeBean).getBytes("utf-8")));
            } else request.setAuthCode(activeCode);
            request.setDeviceInfo(SignetUtils.getDeviceInfo(context));
            response = HttpRequestUtil.postForObject(context, "m2/regwithauthcode", JsonUtils2.toJson2(request), RegWithAuthCodeResponse.class);
            if (response.getErrCode().equalsIgnoreCase("0")) {
                // The user row is inserted before its fields are updated, and all of them are
                // keyed by the new msspId.
                UserInfoStore.getInstance(context).insertUser(response.getMsspID());
                UserInfoStore.getInstance(context).updateUserInfo(response.getMsspID(), "_USER_PHONE", response.getMobile());
                UserInfoStore.getInstance(context).updateUserInfo(response.getMsspID(), "_USER_NAME", response.getName());
                UserInfoStore.getInstance(context).updateUserInfo(response.getMsspID(), "_TOKEN", response.getAccessToken());

                // APP_POLICY and CURRENT_MSSP_ID are the values OfflineCertTask reads to build its
                // certificate requests, so they must be stored before that task runs.
                ConfigStore.putConfig(context, "APP_POLICY", response.getAppPolicy());
                ConfigStore.putConfig(context, "CURRENT_MSSP_ID", response.getMsspID());

                SignetResultStore.objectResults.put("USER_MSSPID", response.getMsspID());
                SignetResultStore.objectResults.put("USER_MOBILE", response.getMobile());
                SignetResultStore.objectResults.put("USER_NAME", response.getName());

                SignetUtils.sendHandlerMessage(2114, null, handler);

            } else {

                SignetResultStore.objectResults.put("ERR_CODE", "0x81200001");
                SignetResultStore.objectResults.put("ERR_MSG", response.getErrMsg());
                SignetUtils.sendHandlerMessage(2111, null, handler);
            }
        } catch (Exception e) {

            SignetException exception = new SignetException(e.getMessage());

            SignetUtils.putErrorInfoAndSend(exception, handler);
        } finally {
            DialogUtil.dismissDialog();
        }
        final Looper looper = Looper.myLooper();
        // The no-argument Handler binds to this thread's Looper, which exists because of the
        // prepare call at the start of run.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                looper.quit();
            }
        });
        // Handles the queued messages up to the quit message and then returns, so the thread can
        // end.
        Looper.loop();
    }
}
