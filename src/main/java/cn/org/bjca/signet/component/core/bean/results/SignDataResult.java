/*
 * Mutable result of a sign job: offline signature, certificate, signed items and job id, on top of
 * errCode and errMsg. SignDataPinResult extends it with the PIN.
 */
package cn.org.bjca.signet.component.core.bean.results;

import java.util.List;

/**
 * Signed job.
 */
public class SignDataResult extends SignetBaseResult {
    /**
     * Null until setOfflineSignResult is called.
     */
    private OfflineSignResult offlineSignResult;
    private String cert;
    /**
     * A raw List; elements are not type-checked.
     */
    private List signDataInfos;
    private String signDataJobId;

    public OfflineSignResult getOfflineSignResult() {
        return offlineSignResult;
    }

    public void setOfflineSignResult(OfflineSignResult offlineSignResult) {
        this.offlineSignResult = offlineSignResult;
    }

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
