/*
 * Holds what OfflineSignDataInfos holds plus the signing certificate, each field with a getter and
 * a setter so a stored record can be written and then read back for upload.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * Offline signature kept in a file until it is uploaded.
 */
public class OfflineSignStoreBean {
    private String algoPolicy;
    private String hash;
    /**
     * Spelled signatrue, and both accessors keep that spelling, as OfflineSignResult does; callers
     * must use getSignatrue and setSignatrue.
     */
    private String signatrue;
    private String signCert;
    /**
     * A primitive long, so a record with no signing time reads as 0.
     */
    private long signDate;

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public void setAlgoPolicy(String algoPolicy) {
        this.algoPolicy = algoPolicy;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getSignatrue() {
        return signatrue;
    }

    public void setSignatrue(String signatrue) {
        this.signatrue = signatrue;
    }

    public String getSignCert() {
        return signCert;
    }

    public void setSignCert(String signCert) {
        this.signCert = signCert;
    }

    public long getSignDate() {
        return signDate;
    }

    public void setSignDate(long signDate) {
        this.signDate = signDate;
    }
}
