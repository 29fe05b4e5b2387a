/*
 * Set-only request for offline certificates holding an access token, a sign-job id and a map of
 * P10 requests.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.Map;

/**
 * m2/reqlocalcert request.
 */
public class ReqOffliceCertRequest {
    private String accessToken;
    private String signDataJobID;
    private Map<String,String> p10Map;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }

    /**
     * The map is kept by reference, not copied, so later changes by the caller show through.
     */
    public void setP10Map(Map<String,String> p10Map) {
        this.p10Map = p10Map;
    }
}
