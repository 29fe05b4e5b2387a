/*
 * Gson target for a reply from the service; callers use check() as the success test.
 */
package cn.org.bjca.sdk.core.inner.beans;

/**
 * Reply of the doctor-side signing service: {status, message, data}; status "0" is success.
 */
public class NetBean {
    private String status;
    private String message;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public boolean check() {
        // The constant is compared first, so a missing status counts as failure instead of
        // throwing.
        return "0".equals(status);
    }
}
