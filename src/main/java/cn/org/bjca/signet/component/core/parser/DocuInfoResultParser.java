/*
 * Singleton that copies the document status, URL, seal location and seal image, plus the error
 * code and message, from objectResults into a new DocuInfoResult on each parseResult call.
 */
package cn.org.bjca.signet.component.core.parser;

import cn.org.bjca.signet.component.core.bean.results.DocuInfoResult;
import cn.org.bjca.signet.component.core.constants.DocuInfoResultSource;

public class DocuInfoResultParser extends SignetResultStore implements DocuInfoResultSource {


    private static volatile DocuInfoResultParser instance = null;

    private DocuInfoResultParser() {

    }

    @Override
    public final DocuInfoResult parseResult() {

        DocuInfoResult docuInfoResult = new DocuInfoResult();

        docuInfoResult.setErrCode(String.valueOf(objectResults.get("ERR_CODE")));
        docuInfoResult.setErrMsg(String.valueOf(objectResults.get("ERR_MSG")));

        // Each value is stringified, so an absent key gives the text "null", never a null
        // reference.
        String docuStatus = String.valueOf(objectResults.get("DOCU_STATUS"));
        docuInfoResult.setDocuStatus(docuStatus);

        String docuURL = String.valueOf(objectResults.get("DOCU_URL"));
        docuInfoResult.setDocuURL(docuURL);

        // The key is read as SEAL_LOCATIONA, so whatever writes the map must use that exact
        // spelling.
        String organizationLocation = String.valueOf(objectResults.get("SEAL_LOCATIONA"));
        docuInfoResult.setLocation(organizationLocation);

        String organizationImage = String.valueOf(objectResults.get("DOCU_SEAL_IMAGE"));
        // The DOCU_SEAL_IMAGE value is stored through setPersionSingImage.
        docuInfoResult.setPersionSingImage(organizationImage);

        return docuInfoResult;
    }


    public static DocuInfoResultParser getInstance() {
        if (instance == null) {
            synchronized (DocuInfoResultParser.class) {
                if (instance == null) {
                    instance = new DocuInfoResultParser();
                }
            }
        }
        return instance;
    }

}
