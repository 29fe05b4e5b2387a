package cn.org.bjca.sdk.core.inner.beans;

import java.io.Serializable;

/**
 * One signature of a batch (PKCS#1 value, Base64).
 */
public class SignedBean implements Serializable {
    private String uniqueId;
    private String signP1Data;

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setSignP1Data(String signP1Data) {
        this.signP1Data = signP1Data;
    }
}
