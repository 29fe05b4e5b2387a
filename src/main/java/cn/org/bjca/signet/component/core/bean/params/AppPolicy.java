package cn.org.bjca.signet.component.core.bean.params;

import java.util.List;

/**
 * Certificate policies of the application (config APP_POLICY, JSON).
 */
public class AppPolicy {
    private List<CertPolicy> certPolicys;

    public List<CertPolicy> getCertPolicys() {
        return certPolicys;
    }
}
