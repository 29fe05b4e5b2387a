/*
 * Read-only view of one certificate policy: every field has a getter and none has a setter, so
 * values are filled from outside these accessors, as when the APP_POLICY JSON is parsed into
 * AppPolicy.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * One certificate policy (RSA/SM2, SIGN/AUTH, COORDINATION/SOFT_CERT, USE_PIN/NO_PIN).
 */
public class CertPolicy {
    private String id;
    private String algoPolicy;
    private String signType;
    private String certGenType;
    /**
     * A primitive int, so a policy that never received a key length reads as 0 rather than null.
     */
    private int keyLength;
    private String usePINPolicy;

    public String getId() {
        return id;
    }

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public String getSignType() {
        return signType;
    }

    public String getCertGenType() {
        return certGenType;
    }

    public int getKeyLength() {
        return keyLength;
    }

    public String getUsePINPolicy() {
        return usePINPolicy;
    }
}
