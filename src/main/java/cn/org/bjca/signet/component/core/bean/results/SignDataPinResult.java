package cn.org.bjca.signet.component.core.bean.results;

import java.util.List;

/**
 * Signed job with the PIN used.
 */
public class SignDataPinResult extends SignetBaseResult {
    private OfflineSignResult offlineSignResult;
    private String cert;
    private List signDataInfos;
    private String signDataJobId;
    private String pin;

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

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
