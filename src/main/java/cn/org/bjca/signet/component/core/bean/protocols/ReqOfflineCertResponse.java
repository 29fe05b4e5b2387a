/*
 * Reply carrying a map of certificates, null when none was set.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.Map;

/**
 * m2/reqlocalcert reply.
 */
public class ReqOfflineCertResponse extends MsspResponseBase {
    private Map<String,String> certs;

    public Map<String,String> getCerts() {
        return certs;
    }
}
