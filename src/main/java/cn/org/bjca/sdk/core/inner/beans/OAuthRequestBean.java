/*
 * Write-only body of an authorisation post. NetworkRequester.postOAuthSign turns the whole object
 * into JSON through JsonUtils and sends it as the jsonMap field.
 */
package cn.org.bjca.sdk.core.inner.beans;

/**
 * QR authorisation request posted to the doctor-side signing service.
 */
public class OAuthRequestBean {
    private String uuid;
    private String userCert;
    private String signData;
    private String openId;
    private String deviceId;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUserCert(String userCert) {
        this.userCert = userCert;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
