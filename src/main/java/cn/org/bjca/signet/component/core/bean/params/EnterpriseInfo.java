package cn.org.bjca.signet.component.core.bean.params;

/**
 * Enterprise of an enterprise activation.
 */
public class EnterpriseInfo {
    private String ORG;

    public void setORG(String ORG) {
        this.ORG = ORG;
    }
}
