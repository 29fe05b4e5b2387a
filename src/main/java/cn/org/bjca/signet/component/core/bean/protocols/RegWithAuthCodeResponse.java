/*
 * Read-only reply to registration by auth code, holding user id, mobile, name, access token and
 * app policy; it has every field of ActiveDeviceResponse plus name.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/regwithauthcode reply.
 */
public class RegWithAuthCodeResponse extends MsspResponseBase {
    private String msspID;
    private String mobile;
    private String name;
    private String accessToken;
    /**
     * Policy arrives as a plain string, not as a parsed AppPolicy.
     */
    private String appPolicy;

    public String getMsspID() {
        return msspID;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppPolicy() {
        return appPolicy;
    }
}
