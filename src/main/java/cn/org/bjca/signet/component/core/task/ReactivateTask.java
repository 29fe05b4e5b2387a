/*
 * Sends a reactivation request for the current user to m/reactive, with the APP_ID, device info
 * and CURRENT_MSSP_ID. No dialog or handler is involved: the response is discarded and any
 * exception is only printed.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;

import cn.org.bjca.signet.component.core.bean.protocols.ReActiveRequest;
import cn.org.bjca.signet.component.core.bean.protocols.ReActiveResponse;
import cn.org.bjca.signet.component.core.utils.ConfigStore;
import cn.org.bjca.signet.component.core.utils.HttpRequestUtil;
import cn.org.bjca.signet.component.core.utils.SignetUtils;

public final class ReactivateTask implements Runnable {

    private Context context = null;

    private ReactivateTask() {
    }

    public ReactivateTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            ReActiveRequest reActiveRequest = new ReActiveRequest();

            reActiveRequest.setAppId(ConfigStore.getConfig(context, "APP_ID"));
            reActiveRequest.setDeviceInfo(SignetUtils.getDeviceInfo(context));
            reActiveRequest.setMsspID(ConfigStore.getConfig(context, "CURRENT_MSSP_ID"));

            // Unlike the other tasks, this call passes the request object itself rather than its
            // JSON text.
            HttpRequestUtil.postForObject(context, "m/reactive", reActiveRequest, ReActiveResponse.class);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
