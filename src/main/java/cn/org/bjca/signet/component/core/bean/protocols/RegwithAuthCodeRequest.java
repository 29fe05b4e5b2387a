/*
 * Set-only registration request of user type, app id, auth code and DeviceInfo, without any
 * UserInfo. The class name spells "with" in lower case, unlike RegWithAuthCodeResponse.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;

/**
 * m2/regwithauthcode request.
 */
public class RegwithAuthCodeRequest {
    private String userType;
    private String appId;
    private String authCode;
    private DeviceInfo deviceInfo;

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
