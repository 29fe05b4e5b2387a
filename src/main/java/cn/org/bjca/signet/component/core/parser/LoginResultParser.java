/*
 * Singleton that builds a LoginResult from objectResults. It carries the error code, message, user
 * certificate, the sign-data list as stored and the sign-data job ID.
 */
package cn.org.bjca.signet.component.core.parser;

import cn.org.bjca.signet.component.core.bean.results.LoginResult;
import cn.org.bjca.signet.component.core.constants.LoginResultSource;

import java.util.List;

public class LoginResultParser extends SignetResultStore implements LoginResultSource {

    private static volatile LoginResultParser instance = null;

    private LoginResultParser() {

    }

    @Override
    public final LoginResult parseResult() {
        LoginResult result = new LoginResult();
        result.setErrCode(String.valueOf(objectResults.get("ERR_CODE")));
        result.setErrMsg(String.valueOf(objectResults.get("ERR_MSG")));
        result.setCert(String.valueOf(objectResults.get("USER_CERT")));

        // Raw List cast without copying: an absent key leaves the list null, and a value of
        // another type throws ClassCastException.
        List infos = (List) objectResults.get("SIGN_DATA_LIST");
        result.setSignDataInfos(infos);

        // Stringified like the other fields, so a missing job ID becomes "null".
        String nameJobId = String.valueOf(objectResults.get("SIGN_DATA_JOB_ID"));
        result.setSignDataJobId(nameJobId);

        return result;
    }

    /**
     * Lazy double-checked creation guarded by the volatile field.
     */
    public static LoginResultParser getInstance() {
        if (instance == null) {
            synchronized (LoginResultParser.class) {
                if (instance == null) {
                    instance = new LoginResultParser();
                }
            }
        }
        return instance;
    }

}
