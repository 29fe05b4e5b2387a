/*
 * Describes the device and the SDK version; it appears as the nested head object of a
 * JsResultBean.
 */
package cn.org.bjca.sdk.core.inner.beans;

import android.os.Build;

import cn.org.bjca.sdk.core.inner.values.ConfigHolder;
import cn.org.bjca.sdk.core.utils.DeviceUtil;

/**
 * Device and SDK description handed to the certificate pages.
 */
public class HeadBean {
    private String deviceId;
    private String deviceName = Build.MODEL;
    private String osVersion = "Android " + Build.VERSION.RELEASE;
    private String sdkVersion = "2.2.1";

    public HeadBean() {
        // Fills deviceId at once when ConfigHolder has a context; otherwise a later getDeviceId
        // call tries again.
        getDeviceId();
    }

    public String getDeviceId() {
        if (deviceId == null && ConfigHolder.getInstance().getContext() != null) {
            deviceId = DeviceUtil.getDeviceId(ConfigHolder.getInstance().getContext());
        }
        return deviceId;
    }
}
