/*
 * Singleton that builds an EnterpriseSealBaseInfo from objectResults. The error code, message and
 * enterprise name are set as strings, and the seal list is passed through as stored.
 */
package cn.org.bjca.signet.component.core.parser;

import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealBaseInfo;
import cn.org.bjca.signet.component.core.constants.EnterpriseSealInfoSource;

import java.util.List;

public class EnterpriseSealInfoParser extends SignetResultStore implements EnterpriseSealInfoSource {


    private static volatile EnterpriseSealInfoParser instance = null;

    private EnterpriseSealInfoParser() {

    }

    @Override
    public final EnterpriseSealBaseInfo parseResult() {

        EnterpriseSealBaseInfo sealInfo = new EnterpriseSealBaseInfo();
        sealInfo.setErrCode(String.valueOf(objectResults.get("ERR_CODE")));
        sealInfo.setErrMsg(String.valueOf(objectResults.get("ERR_MSG")));

        String enterpriseName = String.valueOf(objectResults.get("ENTERPRISE_NAME"));
        sealInfo.setEnterpriseName(enterpriseName);

        // Raw cast with no copy: the result holds the stored list object itself. It is null when
        // the key is absent, and a non-List value throws ClassCastException.
        List infos = (List) objectResults.get("ENTERPRISE_SEAL_LIST");
        sealInfo.setList(infos);

        return sealInfo;
    }

    /**
     * Lazy double-checked creation; the volatile field makes the finished instance visible to
     * other threads.
     */
    public static EnterpriseSealInfoParser getInstance() {
        if (instance == null) {
            synchronized (EnterpriseSealInfoParser.class) {
                if (instance == null) {
                    instance = new EnterpriseSealInfoParser();
                }
            }
        }
        return instance;
    }

}
