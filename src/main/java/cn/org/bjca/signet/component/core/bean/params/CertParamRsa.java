/*
 * Holds a single encPin string, with a setter but no getter in this class.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * RSA certificate-issuance parameter.
 */
public class CertParamRsa {
    private String encPin;

    public void setEncPin(String encPin) {
        this.encPin = encPin;
    }
}
