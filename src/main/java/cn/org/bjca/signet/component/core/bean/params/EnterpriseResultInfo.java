/*
 * Holds only an enterprise name, readable and writable; EnterpriseSealTotalInfo wraps one of
 * these.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * Enterprise seal totals.
 */
public class EnterpriseResultInfo {
    private String enterpriseName;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }
}
