/*
 * Singleton that builds a UserStateResult from objectResults. It translates the stored user state
 * code through ComponentConfig.errorCodeMapping before setting it.
 */
package cn.org.bjca.signet.component.core.parser;

import cn.org.bjca.signet.component.core.bean.results.UserStateResult;
import cn.org.bjca.signet.component.core.config.ComponentConfig;
import cn.org.bjca.signet.component.core.constants.UserStateResultSource;

public class UserStateResultParser extends SignetResultStore implements UserStateResultSource {

    private static UserStateResultParser instance = null;

    private UserStateResultParser() {

    }

    @Override
    public final UserStateResult parseResult() {
        UserStateResult result = new UserStateResult();
        result.setErrCode(String.valueOf(objectResults.get("ERR_CODE")));
        result.setErrMsg(String.valueOf(objectResults.get("ERR_MSG")));
        // The raw value is stringified and used as the lookup key, so the result holds the mapped
        // value, not the code itself. An absent USER_STATE_CODE is looked up as "null".
        result.setUserStateCode(ComponentConfig.errorCodeMapping.get(String.valueOf(objectResults.get("USER_STATE_CODE"))));
        return result;
    }

    /**
     * Double-checked lazy creation under the class lock.
     */
    public static UserStateResultParser getInstance() {
        if (instance == null) {
            synchronized (UserStateResultParser.class) {
                if (instance == null) {
                    instance = new UserStateResultParser();
                }
            }
        }
        return instance;
    }

}
