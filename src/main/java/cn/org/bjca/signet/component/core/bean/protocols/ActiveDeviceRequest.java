/*
 * Builds the activation request from an app id, a DeviceInfo, a UserInfo, a user type string and
 * an EnterpriseInfo. Every field is set-only, so a caller fills each part and passes the whole
 * object on.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.DeviceInfo;
import cn.org.bjca.signet.component.core.bean.params.EnterpriseInfo;
import cn.org.bjca.signet.component.core.bean.params.UserInfo;

/**
 * m2/activedevice request.
 */
public class ActiveDeviceRequest {
    private String appId;
    private DeviceInfo deviceInfo;
    private UserInfo userInfo;
    private String userType;
    /**
     * Stays null unless setEnterpriseInfo is called.
     */
    private EnterpriseInfo enterpriseInfo;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        this.enterpriseInfo = enterpriseInfo;
    }
}
