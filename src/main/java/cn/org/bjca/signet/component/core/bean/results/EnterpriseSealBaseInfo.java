/*
 * Result pairing an enterprise name with a list of seals.
 */
package cn.org.bjca.signet.component.core.bean.results;

import java.util.List;

/**
 * Enterprise seals.
 */
public class EnterpriseSealBaseInfo extends SignetBaseResult {
    private String enterpriseName;
    /**
     * A raw List with no element type, so readers must cast each element themselves.
     */
    private List list;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
