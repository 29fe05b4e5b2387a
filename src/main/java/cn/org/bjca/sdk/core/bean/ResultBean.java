/*
 * Holds the status and message of a finished screen, plus an optional client id, success and
 * failure id lists and stamp data. toJson serialises the whole object with a fresh Gson.
 */
package cn.org.bjca.sdk.core.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a signing or authorisation screen, handed back to the app as JSON
 * (extras "signBack" / "oauthBack").
 */
public class ResultBean implements Serializable {
    private String status;
    private String message;
    private String clientId;
    private List<String> uniqueIds;
    private List<String> failUniqueIds;
    private String stamp;
    private String stampPic;

    /**
     * Only status and message are required; the other fields stay null unless their setters are
     * called.
     */
    public ResultBean(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setUniqueIds(List<String> uniqueIds) {
        this.uniqueIds = uniqueIds;
    }

    public void setFailUniqueIds(List<String> failUniqueIds) {
        this.failUniqueIds = failUniqueIds;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }

    public void setStampPic(String stampPic) {
        this.stampPic = stampPic;
    }

    public String toJson() {
        // By default Gson leaves out null fields, so unset lists and stamps do not appear in the
        // JSON at all.
        return new Gson().toJson(this);
    }
}
