/*
 * Pairs a signature with its certificate; unlike the other results it does not extend
 * SignetBaseResult, so it carries no error code of its own.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * Offline signature and its certificate.
 */
public class OfflineSignResult {
    /**
     * Spelled signatrue, matching OfflineSignStoreBean.
     */
    private String signatrue;
    private String signCert;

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
}
