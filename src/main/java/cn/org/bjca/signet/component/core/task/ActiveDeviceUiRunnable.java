package cn.org.bjca.signet.component.core.task;

import cn.org.bjca.signet.component.core.bean.protocols.ActiveDeviceResponse;
import cn.org.bjca.signet.component.core.exception.SignetException;
import cn.org.bjca.signet.component.core.utils.SignetUtils;

/**
 * On the UI thread, reports a device activation the server refused with 0x80001003 (the
 * user's device limit) as the operation's error.
 */
final class ActiveDeviceUiRunnable implements Runnable {
    private final ActiveDeviceTask task;
    private final ActiveDeviceResponse response;

    ActiveDeviceUiRunnable(ActiveDeviceTask task, ActiveDeviceResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        SignetUtils.putErrorInfoAndSend(new SignetException(response.getErrCode(), response.getErrMsg()), task.handler);
    }
}
