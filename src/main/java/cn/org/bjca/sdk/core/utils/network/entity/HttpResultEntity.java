package cn.org.bjca.sdk.core.utils.network.entity;

/**
 * Outcome of an HTTP request: status code and body.
 */
public class HttpResultEntity {
    private int status;
    private String content;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
