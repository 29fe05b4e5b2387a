/*
 * Singleton that fills a RegisterResult from objectResults with the error code, message,
 * USER_MSSPID value, user name and user mobile, each converted with String.valueOf.
 */
package cn.org.bjca.signet.component.core.parser;

import cn.org.bjca.signet.component.core.bean.results.RegisterResult;
import cn.org.bjca.signet.component.core.constants.RegisterResultSource;

public class RegisterResultParser extends SignetResultStore implements RegisterResultSource {


    private static volatile RegisterResultParser instance = null;

    private RegisterResultParser() {

    }

    @Override
    public final RegisterResult parseResult() {

        RegisterResult result = new RegisterResult();

        result.setErrCode(String.valueOf(objectResults.get("ERR_CODE")));
        result.setErrMsg(String.valueOf(objectResults.get("ERR_MSG")));
        // Every field here is a string, so a key absent from the map yields "null" rather than
        // null.
        result.setMsspID(String.valueOf(objectResults.get("USER_MSSPID")));
        result.setUserName(String.valueOf(objectResults.get("USER_NAME")));
        result.setUserMobile(String.valueOf(objectResults.get("USER_MOBILE")));

        return result;
    }

    /**
     * Double-checked lazy creation; volatile keeps the instance fully visible once set.
     */
    public static RegisterResultParser getInstance() {
        if (instance == null) {
            synchronized (RegisterResultParser.class) {
                if (instance == null) {
                    instance = new RegisterResultParser();
                }
            }
        }
        return instance;
    }

}
