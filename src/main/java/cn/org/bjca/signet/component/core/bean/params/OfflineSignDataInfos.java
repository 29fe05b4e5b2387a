/*
 * Set-only record of one signature (hash, algorithm policy, signature and signing time), added to
 * the list inside OfflineSignUploadBean.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * One offline signature uploaded to the signing server.
 */
public class OfflineSignDataInfos {
    private String hash;
    private String algoPolicy;
    private String signature;
    /**
     * A primitive long, so an unset signing time is 0, not null.
     */
    private long signDate;

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSignDate(long signDate) {
        this.signDate = signDate;
    }
}
