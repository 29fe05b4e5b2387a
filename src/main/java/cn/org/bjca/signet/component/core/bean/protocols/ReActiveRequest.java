/*
 * Set-only request naming an app, a device and an msspID; unlike activation it sends no user or
 * enterprise block.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;

/**
 * m/reactive request.
 */
public class ReActiveRequest {
    private String appId;
    private DeviceInfo deviceInfo;
    /**
     * Spelled msspID here but msspId in OfflineSignUploadBean.
     */
    private String msspID;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }
}
