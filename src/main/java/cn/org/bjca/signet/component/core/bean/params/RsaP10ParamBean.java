/*
 * Read-only holder of four RSA strings (signing algorithm, to-be-signed request, server signature
 * and public key); with no setters, values come only from outside these accessors.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * Server part of an RSA certificate request.
 */
public class RsaP10ParamBean {
    private String rsaSignAlg;
    private String rsaTBSCertReq;
    private String rsaServerSign;
    private String rsaPubKey;

    public String getRsaSignAlg() {
        return rsaSignAlg;
    }

    public String getRsaTBSCertReq() {
        return rsaTBSCertReq;
    }

    public String getRsaServerSign() {
        return rsaServerSign;
    }

    public String getRsaPubKey() {
        return rsaPubKey;
    }
}
