package cn.org.bjca.signet.component.core.bean.protocols;

import cn.org.bjca.signet.component.core.bean.params.SignDataInfos;
import java.util.List;

/**
 * Sign job added to an existing session.
 */
public class AddSignDataJobResponse extends MsspResponseBase {
    private List<SignDataInfos> signDataInfos;
    private String algoPolicy;
    private String signType;
    private String dataType;
    private String signDataGroupId;

    public List<SignDataInfos> getSignDataInfos() {
        return signDataInfos;
    }

    public String getAlgoPolicy() {
        return algoPolicy;
    }

    public String getSignType() {
        return signType;
    }

    public String getDataType() {
        return dataType;
    }

    public String getSignDataGroupId() {
        return signDataGroupId;
    }
}
