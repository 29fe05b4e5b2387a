/*
 * Set-only request that completes a sign job: version, token, the group id handed out in
 * UserSignInitResponse, and the SignDataInfos entries holding the client's signatures.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import java.util.List;

/**
 * m2/signdatafinish request.
 */
public class UserSignInitDataFinishRequest {
    private String version;
    private String accessToken;
    private String signDataGroupId;
    private List<SignDataInfos> signDataInfos;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSignDataGroupId(String signDataGroupId) {
        this.signDataGroupId = signDataGroupId;
    }

    /**
     * The list is stored by reference, not copied, so entries changed after this call are still
     * seen.
     */
    public void setSignDataInfos(List<SignDataInfos> signDataInfos) {
        this.signDataInfos = signDataInfos;
    }
}
