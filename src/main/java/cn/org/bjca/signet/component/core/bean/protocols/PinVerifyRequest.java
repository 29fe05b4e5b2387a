/*
 * Set-only request holding a PIN, an access token and a version string.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * m2/checkpin request.
 */
public class PinVerifyRequest {
    /**
     * No getter exists, so this class never reads the PIN back.
     */
    private String pin;
    private String accessToken;
    private String version;

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
