/*
 * Write-only answer for the web page. Callers set each field separately, and the object is then
 * serialised to JSON for the page callback.
 */
package cn.org.bjca.sdk.core.inner.beans;

/**
 * Answer handed to the web page as javascript:callback(JSON).
 */
public class JsResultBean {
    /**
     * The int fields default to 0 and are written even when never set, unlike unset strings, which
     * stay null.
     */
    private int businessId;
    private String status;
    private String message;
    private String openId;
    private String msspId;
    private String msspAppId;
    private String envsn;
    private String clientId;
    private String userId;
    private String cert;
    /**
     * Nested object carrying the device name, the OS version, the SDK version and the lazily
     * filled device id.
     */
    private HeadBean head;
    private String stampPic;
    private String data;
    private int operateType;

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setMsspId(String msspId) {
        this.msspId = msspId;
    }

    public void setMsspAppId(String msspAppId) {
        this.msspAppId = msspAppId;
    }

    public void setEnvsn(String envsn) {
        this.envsn = envsn;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public void setStampPic(String stampPic) {
        this.stampPic = stampPic;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }
}
