/*
 * Singleton that reads the error code, message and enterprise seal image from the shared
 * objectResults map into a new EnterpriseSealImg each time parseResult runs.
 */
package cn.org.bjca.signet.component.core.parser;

import cn.org.bjca.signet.component.core.bean.results.EnterpriseSealImg;
import cn.org.bjca.signet.component.core.constants.EnterpriseSealImgSource;

public class EnterpriseSealImgParser extends SignetResultStore implements EnterpriseSealImgSource {

    private static volatile EnterpriseSealImgParser instance = null;

    private EnterpriseSealImgParser() {

    }

    @Override
    public final EnterpriseSealImg parseResult() {

        EnterpriseSealImg sealImg = new EnterpriseSealImg();
        sealImg.setErrCode(String.valueOf(objectResults.get("ERR_CODE")));
        sealImg.setErrMsg(String.valueOf(objectResults.get("ERR_MSG")));

        // Stringified, so a missing image key yields the text "null" rather than null.
        String enterpriseImage = String.valueOf(objectResults.get("ENTERPRISE_SEAL_IMAGE"));
        sealImg.setEnterpriseImage(enterpriseImage);

        return sealImg;
    }

    /**
     * Same double-checked lazy creation as the other parsers, guarded by the volatile instance
     * field.
     */
    public static EnterpriseSealImgParser getInstance() {
        if (instance == null) {
            synchronized (EnterpriseSealImgParser.class) {
                if (instance == null) {
                    instance = new EnterpriseSealImgParser();
                }
            }
        }
        return instance;
    }

}
