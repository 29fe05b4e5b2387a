/*
 * Batches offline signatures for one user and one certificate: the caller sets the id, certificate
 * and token, then adds OfflineSignDataInfos entries to the list returned by getSignDataInfos.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.OfflineSignDataInfos;
import java.util.List;

/**
 * m2/recordlocalsigndata request.
 */
public class OfflineSignUploadBean {
    private String msspId;
    private String signCert;
    private String accessToken;
    /**
     * Starts as an empty ArrayList and has no setter, so entries are added through the returned
     * live list and the list itself is never replaced.
     */
    private List<OfflineSignDataInfos> signDataInfos = new java.util.ArrayList<>();

    public void setMsspId(String msspId) {
        this.msspId = msspId;
    }

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public List<OfflineSignDataInfos> getSignDataInfos() {
        return signDataInfos;
    }
}
