/*
 * Activates the current device for a user on a background thread. It builds an activation request
 * from app config, device info and the caller's Bundle, then posts it to the server. On success it
 * records the returned MSSP ID, policy, mobile and access token in ConfigStore, SignetResultStore
 * and UserInfoStore, then signals the handler. Failures reach the handler as SignetException error
 * info, except one server code that is handed to the UI thread. run() prepares a looper, so it
 * must run on a thread that has none.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;
import cn.org.bjca.signet.component.core.bean.params.EnterpriseInfo;
import cn.org.bjca.signet.component.core.bean.params.UserInfo;
import cn.org.bjca.signet.component.core.bean.protocols.ActiveDeviceRequest;
import cn.org.bjca.signet.component.core.bean.protocols.ActiveDeviceResponse;
import cn.org.bjca.signet.component.core.constants.ComponentConstants;
import cn.org.bjca.signet.component.core.constants.FileConfig;
import cn.org.bjca.signet.component.core.db.UserInfoStore;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.parser.SignetResultStore;
import cn.org.bjca.signet.component.core.utils.ConfigStore;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpRequestUtil;
import cn.org.bjca.signet.component.core.utils.JsonUtils2;
import cn.org.bjca.signet.component.core.utils.SignetUtils;
import cn.org.bjca.signet.component.core.utils.ValidationUtils;

public final class ActiveDeviceTask implements ComponentConstants, FileConfig, Runnable {

    Context context;
    Handler handler;
    private Bundle bundle;

    @SuppressWarnings("unused")
    private ActiveDeviceTask() {
    }

    /**
     * Showing the dialog here puts it up on the constructing thread before run() starts; the
     * matching dismiss is in run()'s finally block.
     */
    public ActiveDeviceTask(Context context, Handler handler, Bundle bundle) {
        this.bundle = bundle;

        this.context = context;
        this.handler = handler;
        DialogUtil.show(context);
    }

    @Override
    public final void run() {
        // A looper is prepared because run() ends in Looper.loop(), which processes the messages
        // queued on this thread and then quits.
        Looper.prepare();
        try {

            /**** 业务处理 ****/
            ActiveDeviceRequest request = new ActiveDeviceRequest();
            request.setAppId(ConfigStore.getConfig(context, "APP_ID"));
            request.setDeviceInfo(SignetUtils.getDeviceInfo(context));

            UserInfo userInfo = new UserInfo();
            // These Bundle keys must be filled by the caller; a missing key gives null for that
            // field.
            userInfo.setName(bundle.getString("BUNDLE_KEY_USER_NAME"));
            userInfo.setIdCard(bundle.getString("BUNDLE_KEY_USER_CARDNUMBER"));
            userInfo.setIdCardType(bundle.getString("BUNDLE_KEY_CARD_TYPE"));
            request.setUserInfo(userInfo);

            // A null or empty organisation selects a personal activation; any other value makes an
            // enterprise one, e.g. org "X" gives userType ENTERPRISE with an EnterpriseInfo whose
            // ORG is "X".
            String org = bundle.getString("BUNDLE_KEY_ENTER_ORG");
            if (ValidationUtils.isNullOrEmpty(org)) {
                request.setUserType("PERSONAL");
            } else {
                request.setUserType("ENTERPRISE");
                EnterpriseInfo enterpriseInfo = new EnterpriseInfo();
                enterpriseInfo.setORG(org);
                request.setEnterpriseInfo(enterpriseInfo);
            }

            ActiveDeviceResponse response = HttpRequestUtil.postForObject(context, "m2/activedevice", JsonUtils2.toJson2(request), ActiveDeviceResponse.class);
            // Any errCode other than "0" (compared ignoring case) is a failure; 0x80001003 takes
            // its own branch, and every other code becomes a SignetException carrying the server
            // message.
            if (!response.getErrCode().equalsIgnoreCase("0")) {
                if (response.getErrCode().equalsIgnoreCase("0x80001003")) {
                    // The dialog is closed before either outcome; the UI branch needs context to
                    // be a SignetCoreApiActivity, or the cast throws.
                    DialogUtil.dismiss();
                    // The stored request code is compared through its string form, so Integer 1007
                    // or the string "1007" both match; for that request the error goes to the
                    // handler instead of the UI.
                    if (Integer.parseInt(String.valueOf(SignetResultStore.objectResults.get("REQ_CODE"))) == 1007) {
                        throw new SignetException(response.getErrCode(), response.getErrMsg());
                    }
                    // Handled on the UI thread; skips the looper below
                    ((SignetCoreApiActivity) context).runOnUiThread(new ActiveDeviceUiRunnable(this, response));
                    return;
                }
                throw new SignetException(response.getErrMsg());
            }

            // Saved only after a successful response; the MSSP ID kept as CURRENT_MSSP_ID is what
            // the other tasks read later to find this user's token.
            ConfigStore.putConfig(context, "APP_POLICY", response.getAppPolicy());
            ConfigStore.putConfig(context, "CURRENT_MSSP_ID", response.getMsspID());
            SignetResultStore.objectResults.put("USER_MSSPID", response.getMsspID());
            SignetResultStore.objectResults.put("USER_MOBILE", response.getMobile());
            // The user row is inserted before the updates that key on the same MSSP ID; name and
            // ID card come from the Bundle, phone and token from the response.
            UserInfoStore.getInstance(context).insertUser(response.getMsspID());
            UserInfoStore.getInstance(context).updateUserInfo(response.getMsspID(), "_USER_PHONE", response.getMobile());
            UserInfoStore.getInstance(context).updateUserInfo(response.getMsspID(), "_USER_NAME", bundle.getString("BUNDLE_KEY_USER_NAME"));
            UserInfoStore.getInstance(context).updateUserInfo(response.getMsspID(), "_ID_CARD_NUM", bundle.getString("BUNDLE_KEY_USER_CARDNUMBER"));
            UserInfoStore.getInstance(context).updateUserInfo(response.getMsspID(), "_TOKEN", response.getAccessToken());

            // Sent only on the success path; a SignetException instead goes through
            // putErrorInfoAndSend.
            SignetUtils.sendHandlerMessage(2114, null, handler);
        } catch (SignetException e) {
            SignetUtils.putErrorInfoAndSend(e, handler);
        } finally {
            DialogUtil.dismiss();
        }
        // This Handler binds to the looper prepared at the start of run(), so the quit runs once
        // loop() starts, ending the loop and letting the thread finish.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Looper.myLooper().quit();
            }
        });
        Looper.loop();
    }
}
