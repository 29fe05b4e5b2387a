/*
 * Singleton that builds a SignDataPinResult from objectResults, choosing by the stored request
 * code. Code 1051 fills an OfflineSignResult from the offline signature and certificate. Any other
 * code fills the certificate, sign-data list and job ID. The error code, message and user PIN are
 * set on both paths.
 */
package cn.org.bjca.signet.component.core.parser;

import cn.org.bjca.signet.component.core.bean.results.OfflineSignResult;
import cn.org.bjca.signet.component.core.bean.results.SignDataPinResult;
import cn.org.bjca.signet.component.core.constants.SignDataPinResultSource;

import java.util.List;

public class SignDataPinResultParser extends SignetResultStore implements SignDataPinResultSource {


    private static volatile SignDataPinResultParser instance = null;

    private SignDataPinResultParser() {

    }

    @Override
    public final SignDataPinResult parseResult() {
        SignDataPinResult result = new SignDataPinResult();

        result.setErrCode(String.valueOf(objectResults.get("ERR_CODE")));
        result.setErrMsg(String.valueOf(objectResults.get("ERR_MSG")));

        // A null REQ_CODE counts as 0 and takes the else branch. A present value must be numeric
        // text, or Integer.parseInt throws NumberFormatException. For example, a stored Integer
        // 1051 becomes "1051", then 1051.
        int reqCode = objectResults.get("REQ_CODE") == null ? 0 :
                Integer.parseInt(String.valueOf(objectResults.get("REQ_CODE")));

        // 1051: 离线签名请求
        if (reqCode == 1051) {
            OfflineSignResult offlineSignResult = new OfflineSignResult();
            offlineSignResult.setSignatrue(String.valueOf(objectResults.get("OFFLINE_SIGNATURE")));
            offlineSignResult.setSignCert(String.valueOf(objectResults.get("OFFLINE_CERT")));
            result.setOfflineSignResult(offlineSignResult);

        } else {
            // Non-offline path: the certificate, list and job ID are filled, and no
            // OfflineSignResult is set.
            result.setCert(String.valueOf(objectResults.get("USER_CERT")));

            List infos = (List) objectResults.get("SIGN_DATA_LIST");
            result.setSignDataInfos(infos);

            String nameJobId = String.valueOf(objectResults.get("SIGN_DATA_JOB_ID"));
            result.setSignDataJobId(nameJobId);

        }
        // Set after either branch, so the PIN text is copied whatever the request code is.
        result.setPin(String.valueOf(objectResults.get("USER_PIN")));

        return result;
    }

    /**
     * Double-checked lazy creation with a volatile field.
     */
    public static SignDataPinResultParser getInstance() {
        if (instance == null) {
            synchronized (SignDataPinResultParser.class) {
                if (instance == null) {
                    instance = new SignDataPinResultParser();
                }
            }
        }
        return instance;
    }

}
