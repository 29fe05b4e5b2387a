/*
 * Carries two SM2 strings, sm2Parame and sm2PubKey, each with its own setter and neither with a
 * getter.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * SM2 certificate-issuance parameters.
 */
public class CertParamSm2 {
    private String sm2Parame;
    private String sm2PubKey;

    public void setSm2Parame(String sm2Parame) {
        this.sm2Parame = sm2Parame;
    }

    public void setSm2PubKey(String sm2PubKey) {
        this.sm2PubKey = sm2PubKey;
    }
}
