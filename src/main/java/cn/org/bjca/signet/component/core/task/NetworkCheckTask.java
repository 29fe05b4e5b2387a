/*
 * Tests on a background thread whether the configured server host can be reached, and reports to
 * the handler. It sends 2112 when the host is reachable, and 2111 with an error code and message
 * in SignetResultStore when it is not. Any exception, including one from a missing SERV_URL, is
 * wrapped in a SignetException and sent as error info. The dialog shown by the constructor is
 * closed in finally.
 */
package cn.org.bjca.signet.component.core.task;

import android.content.Context;
import android.os.Handler;

import cn.org.bjca.signet.component.core.constants.ComponentConstants;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.parser.SignetResultStore;
import cn.org.bjca.signet.component.core.utils.ConfigStore;
import cn.org.bjca.signet.component.core.utils.DialogUtil;
import cn.org.bjca.signet.component.core.utils.HttpRequestUtil;
import cn.org.bjca.signet.component.core.utils.SignetUtils;

public final class NetworkCheckTask implements ComponentConstants, Runnable {
    private Context context;
    private Handler handler;

    @SuppressWarnings("unused")
    private NetworkCheckTask() {
    }

    public NetworkCheckTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        DialogUtil.show(context);
    }

    @Override
    public final void run() {
        try {
            String servUrl = ConfigStore.getConfig(context, "SERV_URL");

            boolean isOK = HttpRequestUtil.isServerReachable(servUrl.replace("/MSSPServer/", ""));
            if (!isOK) {
                // The error details are stored before 2111 is sent, so the receiver finds them.
                SignetResultStore.objectResults.put("ERR_CODE", "0x18000002");
                SignetResultStore.objectResults.put("ERR_MSG", "网络不可用，请检查网络设置");
                SignetUtils.sendHandlerMessage(2111, null, handler);
            } else {
                SignetUtils.sendHandlerMessage(2112, null, handler);
            }

        } catch (Exception e) {
            SignetUtils.putErrorInfoAndSend(new SignetException(e.getMessage()), handler);
        } finally {
            DialogUtil.dismiss();
        }
    }
}
