/*
 * Result of a login by signing: certificate, signed items and job id. It has the same fields as
 * SignDataResult except offlineSignResult, but does not extend it.
 */
package cn.org.bjca.signet.component.core.bean.results;

import java.util.List;

/**
 * Login by signing.
 */
public class LoginResult extends SignetBaseResult {
    private String cert;
    /**
     * A raw List, so element types are not checked.
     */
    private List signDataInfos;
    private String signDataJobId;

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public List getSignDataInfos() {
        return signDataInfos;
    }

    public void setSignDataInfos(List signDataInfos) {
        this.signDataInfos = signDataInfos;
    }

    public String getSignDataJobId() {
        return signDataJobId;
    }

    public void setSignDataJobId(String signDataJobId) {
        this.signDataJobId = signDataJobId;
    }
}
