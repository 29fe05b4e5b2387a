package cn.org.bjca.sdk.core.inner.beans;

/**
 * One signed item reported to SignetView.onFinish.
 */
public class SignBean {
    private String uniqueId;

    public String getUniqueId() {
        return uniqueId;
    }
}
