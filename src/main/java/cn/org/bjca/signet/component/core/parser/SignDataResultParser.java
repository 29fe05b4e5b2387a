/*
 * Singleton that builds a SignDataResult from objectResults, with the stored request code picking
 * the branch. Code 1051 yields an OfflineSignResult holding the offline signature and certificate.
 * Any other code yields the job ID, user certificate and sign-data list. The error code and
 * message are set first either way.
 */
package cn.org.bjca.signet.component.core.parser;

import cn.org.bjca.signet.component.core.bean.results.OfflineSignResult;
import cn.org.bjca.signet.component.core.bean.results.SignDataResult;
import cn.org.bjca.signet.component.core.constants.SignDataResultSource;

import java.util.List;

public class SignDataResultParser extends SignetResultStore implements SignDataResultSource {

    private static volatile SignDataResultParser instance = null;

    private SignDataResultParser() {

    }

    @Override
    public final SignDataResult parseResult() {

        SignDataResult result = new SignDataResult();
        result.setErrCode(String.valueOf(objectResults.get("ERR_CODE")));
        result.setErrMsg(String.valueOf(objectResults.get("ERR_MSG")));

        // No null guard here: an absent REQ_CODE becomes "null", and Integer.parseInt throws
        // NumberFormatException. A numeric request code must therefore be stored before
        // parseResult runs.
        int reqCode = Integer.parseInt(String.valueOf(objectResults.get("REQ_CODE")));

        // 1051: 离线签名请求
        if (reqCode == 1051) {
            OfflineSignResult offlineSignResult = new OfflineSignResult();
            offlineSignResult.setSignatrue(String.valueOf(objectResults.get("OFFLINE_SIGNATURE")));
            offlineSignResult.setSignCert(String.valueOf(objectResults.get("OFFLINE_CERT")));
            result.setOfflineSignResult(offlineSignResult);
        } else {
            String nameJobId = String.valueOf(objectResults.get("SIGN_DATA_JOB_ID"));
            result.setSignDataJobId(nameJobId);

            result.setCert(String.valueOf(objectResults.get("USER_CERT")));

            // Raw cast of the stored list, passed on without copying; null when absent.
            List infos = (List) objectResults.get("SIGN_DATA_LIST");
            result.setSignDataInfos(infos);
        }
        return result;
    }

    /**
     * Double-checked lazy creation with a volatile field.
     */
    public static SignDataResultParser getInstance() {
        if (instance == null) {
            synchronized (SignDataResultParser.class) {
                if (instance == null) {
                    instance = new SignDataResultParser();
                }
            }
        }
        return instance;
    }

}
