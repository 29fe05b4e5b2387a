/*
 * Sends a precheck to m2/precheck and starts whichever next task the server result calls for. run
 * builds a request with the APP_ID and device info, adds an auth code or identity details
 * according to the REQ_CODE held in SignetResultStore.objectResults, and posts it. AUTHCODE_RIGHT
 * starts RegisterWithAuthCodeTask, and any other result except NO_USER starts ActiveDeviceTask.
 * Each runs on a new thread kept in SignetCoreApiActivity.workThread, with the same context,
 * handler and bundle. NO_USER posts message 2025, and server errors become message 2111 or a
 * SignetException sent through the handler.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.ActiveCodeBean;
import cn.org.bjca.signet.component.core.bean.params.UserInfoBean;
import cn.org.bjca.signet.component.core.bean.protocols.PrecheckRequest;
import cn.org.bjca.signet.component.core.bean.protocols.PrecheckResponse;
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

public final class PrecheckTask implements ComponentConstants, FileConfig, Runnable {

    private Context context = null;
    private Handler handler = null;

    /**
     * Holds the caller's inputs: the active code JSON for requests 1003 and 1005 and the identity
     * fields for 1012. It is handed unchanged to the next task.
     */
    private Bundle bundle;

    public PrecheckTask(Context context, Handler handler, Bundle bundle) {
        this.context = context;
        this.handler = handler;
        this.bundle = bundle;
        DialogUtil.showDialog(context);
    }

    @Override
    public final void run() {
        // This worker thread gets its own Looper so code on it that needs one can run; loop() at
        // the end handles the messages already queued and then lets the thread end.
        Looper.prepare();
        try {
            PrecheckResponse response;
            PrecheckRequest request = new PrecheckRequest();
            request.setAppId(ConfigStore.getConfig(context, "APP_ID"));
            request.setDeviceInfo(SignetUtils.getDeviceInfo(context));

            // REQ_CODE is turned into text and then parsed, so a missing value becomes "null"; the
            // generic catch reports its NumberFormatException. Codes other than 1003, 1005 and
            // 1012 send the request without a user type, auth code or user info.
            switch (Integer.parseInt(String.valueOf(SignetResultStore.objectResults.get("REQ_CODE")))) {

                case 1003:
                case 1005:

                    // The active code arrives as JSON. If it parses to null, the user type is
                    // PERSONAL and the auth code is an empty string.
                    ActiveCodeBean activeCodeBean = JsonUtils2.fromJson2(bundle.getString("BUNDLE_KEY_ACTIVE_CODE"), ActiveCodeBean.class);
                    // ActiveEnterprise and ActiveEnterpriseOperator, compared case-insensitively,
                    // mark an enterprise user; every other oper type is PERSONAL.
                    if (activeCodeBean != null && (activeCodeBean.getOperType().equalsIgnoreCase("ActiveEnterprise") || activeCodeBean.getOperType().equalsIgnoreCase("ActiveEnterpriseOperator"))) {
                        request.setUserType("ENTERPRISE");
                    } else {
                        request.setUserType("PERSONAL");
                    }

                    if (activeCodeBean != null) {
                        // The auth code is the parsed bean serialized back to JSON, taken as UTF-8
                        // bytes and then Base64-encoded.
                        request.setAuthCode(ValidationUtils.encodeBase64(JsonUtils2.toJson2(activeCodeBean).getBytes("utf-8")));
                    } else request.setAuthCode("");
                    break;

                case 1012:

                    // Identity details come straight from bundle strings, the two picture fields
                    // included, and request 1012 always sends user type PERSONAL.
                    UserInfoBean userInfoBean = new UserInfoBean();
                    userInfoBean.setName(bundle.getString("BUNDLE_KEY_USER_NAME"));
                    userInfoBean.setIdCard(bundle.getString("BUNDLE_KEY_USER_CARDNUMBER"));
                    userInfoBean.setIdCardType(bundle.getString("BUNDLE_KEY_CARD_TYPE"));
                    userInfoBean.setIdCardPositivePicture(bundle.getString("BUNDLE_KEY_IDCARD_POSPIC_FIELD"));
                    userInfoBean.setIdCardNegtivePicture(bundle.getString("BUNDLE_KEY_IDCARD_NEGPIC_FIELD"));
                    request.setUserInfo(userInfoBean);

                    request.setUserType("PERSONAL");

                    break;

            }
            response = HttpRequestUtil.postForObject(context, "m2/precheck", JsonUtils2.toJson2(request), PrecheckResponse.class);

            if (response.getErrCode().equalsIgnoreCase("0")) {

                // The next step is chosen by the result text, compared case-insensitively:
                // AUTHCODE_RIGHT registers, NO_USER stops with message 2025, and anything else
                // activates the device.
                if (response.getResult().equalsIgnoreCase("AUTHCODE_RIGHT")) {

                    (SignetCoreApiActivity.workThread) = new Thread(new RegisterWithAuthCodeTask(context, handler, bundle));
                    (SignetCoreApiActivity.workThread).start();

                } else if (response.getResult().equalsIgnoreCase("NO_USER")) {

                    SignetUtils.sendHandlerMessage(2025, null, handler);
                } else {
                    (SignetCoreApiActivity.workThread) = new Thread(new ActiveDeviceTask(context, handler, bundle));
                    (SignetCoreApiActivity.workThread).start();

                }
            } else {
                // 0x80001009 is raised with the server's own code and message. Any other error
                // code is reported as 0x81100002 with the server message through message 2111.
                if (response.getErrCode().equalsIgnoreCase("0x80001009")) {
                    SignetException exception = new SignetException(response.getErrCode(), response.getErrMsg());
                    throw exception;
                } else {
                    SignetResultStore.objectResults.put("ERR_CODE", "0x81100002");
                    SignetResultStore.objectResults.put("ERR_MSG", response.getErrMsg());
                    SignetUtils.sendHandlerMessage(2111, null, handler);
                }

            }
        } catch (SignetException e) {
            SignetUtils.putErrorInfoAndSend(e, handler);
        } catch (Exception ex) {
            // Any other failure, such as a parse or network error, loses its type and keeps only
            // its message.
            SignetException exception = new SignetException(ex.getMessage());


            SignetUtils.putErrorInfoAndSend(exception, handler);
        } finally {

            DialogUtil.dismissDialog();
        }
        // Reached even after an error, so the loop runs and then quits after any outcome.
        final Looper looper = Looper.myLooper();
        // Because quit is posted before loop() starts, loop() returns once it reaches this
        // message, after anything queued ahead of it.
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                looper.quit();
            }
        });
        Looper.loop();


    }
}
