/*
 * Set-only pair of an access token and a version string for the device-list request.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/getdevicelist request.
 */
public class GetDeviceRequest {
    private String accessToken;
    private String version;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
