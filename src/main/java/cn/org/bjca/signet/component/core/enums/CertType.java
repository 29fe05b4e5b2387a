package cn.org.bjca.signet.component.core.enums;

/**
 * Certificate kinds asked for through SignetSDKInstance.getUserCert; they are also the keys of
 * the map it returns.
 */
public final class CertType {
    public static final String ALL_CERT = "ALL_CERT";
    public static final String RSA_SIGN_CERT = "RSA_SIGN_CERT";
    public static final String RSA_AUTH_CERT = "RSA_AUTH_CERT";
    public static final String SM2_SIGN_CERT = "SM2_SIGN_CERT";
    public static final String SM2_AUTH_CERT = "SM2_AUTH_CERT";

    private CertType() {
    }
}
