/*
 * Result carrying one enterprise seal image string alongside errCode and errMsg.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * Enterprise seal image.
 */
public class EnterpriseSealImg extends SignetBaseResult {
    private String enterpriseImage;

    public String getEnterpriseImage() {
        return enterpriseImage;
    }

    public void setEnterpriseImage(String enterpriseImage) {
        this.enterpriseImage = enterpriseImage;
    }
}
