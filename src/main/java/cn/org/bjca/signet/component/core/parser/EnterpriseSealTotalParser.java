/*
 * Singleton that builds an EnterpriseSealTotalInfo from the shared objectResults map, carrying the
 * error code, the message and the stored EnterpriseResultInfo object.
 */
package cn.org.bjca.signet.component.core.parser;

import cn.org.bjca.signet.component.core.bean.params.EnterpriseResultInfo;
import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealTotalInfo;
import cn.org.bjca.signet.component.core.constants.EnterpriseSealTotalSource;

public class EnterpriseSealTotalParser extends SignetResultStore implements EnterpriseSealTotalSource {


    private static volatile EnterpriseSealTotalParser instance = null;

    private EnterpriseSealTotalParser() {

    }

    @Override
    public final EnterpriseSealTotalInfo parseResult() {

        EnterpriseSealTotalInfo sealTotalInfo = new EnterpriseSealTotalInfo();
        sealTotalInfo.setErrCode(String.valueOf(objectResults.get("ERR_CODE")));
        sealTotalInfo.setErrMsg(String.valueOf(objectResults.get("ERR_MSG")));

        // The stored value must be an EnterpriseResultInfo, or ClassCastException is thrown. An
        // absent key gives null, which is passed on as is.
        EnterpriseResultInfo info = (EnterpriseResultInfo) objectResults.get("ENTERPRISE_SEAL_TOTAL");
        sealTotalInfo.setEnterPriseResultInfo(info);

        return sealTotalInfo;
    }

    /**
     * Lazy double-checked creation under the class lock, relying on the volatile field.
     */
    public static EnterpriseSealTotalParser getInstance() {
        if (instance == null) {
            synchronized (EnterpriseSealTotalParser.class) {
                if (instance == null) {
                    instance = new EnterpriseSealTotalParser();
                }
            }
        }
        return instance;
    }

}
