/*
 * Serializable holder for a sign-job request: the caller's client id, the device id, the open id
 * and the data ids to sign.
 */
package cn.org.bjca.sdk.core.inner.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Sign-job request: the ids to sign, sent as JSON to the doctor-side signing service.
 */
public class RequestBean implements Serializable {
    private String clientId;
    private String deviceId;
    private String openId;
    /**
     * The list is stored and returned by reference, so any change the caller makes after setting
     * it shows up in the request.
     */
    private List<String> signDataIdList;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public List<String> getSignDataIdList() {
        return signDataIdList;
    }

    public void setSignDataIdList(List<String> signDataIdList) {
        this.signDataIdList = signDataIdList;
    }
}
