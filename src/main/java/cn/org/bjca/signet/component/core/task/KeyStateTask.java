/*
 * Checks on a background thread whether the key of the user named by the Bundle's MSSP ID is
 * usable. It fails at once when that user is absent from UserInfoStore. Otherwise it posts the
 * stored access token to the server. A non-zero errCode or a PIN_LOCKED state becomes a
 * SignetException sent to the handler; otherwise a success code is stored and 2110 is sent. No
 * progress dialog is shown.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateRequest;
import cn.org.bjca.signet.component.core.bean.protocols.GetKeyStateResponse;
import cn.org.bjca.signet.component.core.db.UserInfoStore;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.parser.SignetResultStore;
import cn.org.bjca.signet.component.core.utils.HttpRequestUtil;
import cn.org.bjca.signet.component.core.utils.SignetUtils;

public final class KeyStateTask implements Runnable {
    private Handler handler;
    private Context context;
    private Bundle bundle;

    @SuppressWarnings("unused")
    private KeyStateTask() {
    }

    public KeyStateTask(Context context, Bundle bundle, Handler handler) {
        this.context = context;
        this.bundle = bundle;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            String msspID = bundle.getString("BUNDLE_KEY_MSSP_ID");
            // The local check comes first, so no request is made for a user without a stored
            // record.
            if (!UserInfoStore.getInstance(context).hasUser(msspID)) {
                throw new SignetException("0x14300001", "本地无证书");
            }

            String accessToken = UserInfoStore.getInstance(context).getUserInfo(msspID, "_TOKEN");

            GetKeyStateRequest request = new GetKeyStateRequest();
            request.setAccessToken(accessToken);

            // The request bean itself is passed here, not a JSON string.
            GetKeyStateResponse response = HttpRequestUtil.postForObject(context, "m2/getuserkeystate", request, GetKeyStateResponse.class);

            if (!response.getErrCode().equalsIgnoreCase("0")) {
                throw new SignetException(response.getErrMsg());
            }
            // A locked key reports the remaining wait by passing the server's lock time through
            // formatDuration into the message.
            if (response.getState().equalsIgnoreCase("PIN_LOCKED")) {
                throw new SignetException("密钥已冻结,请 " + SignetUtils.formatDuration(response.getLockTime()) + "后重试");
            }

            SignetResultStore.objectResults.put("ERR_CODE", "0x00000000");
            SignetResultStore.objectResults.put("ERR_MSG", "成功");
            SignetUtils.sendHandlerMessage(2110, null, handler);

        } catch (SignetException e) {
            SignetUtils.putErrorInfoAndSend(e, handler);
        }
    }
}
