/*
 * Read-only activation reply adding app policy, user id, mobile and access token to the errCode
 * and errMsg inherited from MsspResponseBase.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/activedevice reply.
 */
public class ActiveDeviceResponse extends MsspResponseBase {
    /**
     * Policy is kept as a raw String, not as an AppPolicy object.
     */
    private String appPolicy;
    private String msspID;
    private String mobile;
    private String accessToken;

    public String getAppPolicy() {
        return appPolicy;
    }

    public String getMsspID() {
        return msspID;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
