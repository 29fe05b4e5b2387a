/*
 * Read-only holder of the SM2 to-be-signed request, server signature and server public key, with
 * no setters.
 */
package cn.org.bjca.signet.component.core.bean.params;

/**
 * Server part of an SM2 certificate request.
 */
public class Sm2P10ParamBean {
    private String sm2TBSCertReq;
    private String sm2ServerSign;
    private String sm2ServerPubKey;

    public String getSm2TBSCertReq() {
        return sm2TBSCertReq;
    }

    public String getSm2ServerSign() {
        return sm2ServerSign;
    }

    public String getSm2ServerPubKey() {
        return sm2ServerPubKey;
    }
}
