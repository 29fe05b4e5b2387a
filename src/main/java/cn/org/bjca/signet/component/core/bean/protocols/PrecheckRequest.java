/*
 * Set-only precheck request combining an app id, a DeviceInfo, a user type, an auth code and a
 * UserInfoBean. It matches RegwithAuthCodeRequest except for the added identity block with ID-card
 * pictures.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import cn.org.bjca.signet.component.core.bean.params.UserInfoBean;

/**
 * m2/precheck request.
 */
public class PrecheckRequest {
    private String appId;
    private DeviceInfo deviceInfo;
    private String userType;
    /**
     * Unlike ActiveDeviceRequest, this request carries an auth code.
     */
    private String authCode;
    private UserInfoBean userInfo;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
