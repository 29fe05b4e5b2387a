/*
 * Read-only holder filled from the page's JSON. It has no setters, so its field names must match
 * the JSON keys exactly.
 */
package cn.org.bjca.sdk.core.inner.beans;

/**
 * Business fields the certificate web pages hand to the JS bridge (JSON).
 */
public class BusinessBean {
    private String appId;
    /**
     * SignSession passes this value as the activation code for registering and recovering the
     * certificate.
     */
    private String userId;
    private String phoneNum;
    private String stamp;
    private String stampPic;
    private String stampType;
    private String startDate;
    private String endDate;

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getStamp() {
        return stamp;
    }

    public String getStampPic() {
        return stampPic;
    }

    public String getStampType() {
        return stampType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
