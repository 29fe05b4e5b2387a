/*
 * Singleton that fills a FindBackUserResult from objectResults with the error code, message and
 * USER_MSSPID value, all as strings.
 */
package cn.org.bjca.signet.component.core.parser;

import cn.org.bjca.signet.component.core.bean.results.FindBackUserResult;
import cn.org.bjca.signet.component.core.constants.FindBackUserSource;

public class FindBackUserParser extends SignetResultStore implements FindBackUserSource {

    private static volatile FindBackUserParser instance = null;

    private FindBackUserParser() {

    }

    @Override
    public final FindBackUserResult parseResult() {

        FindBackUserResult result = new FindBackUserResult();
        result.setErrCode(String.valueOf(objectResults.get("ERR_CODE")));
        result.setErrMsg(String.valueOf(objectResults.get("ERR_MSG")));
        // A missing USER_MSSPID gives the text "null", so callers cannot test this field for null.
        result.setMsspID(String.valueOf(objectResults.get("USER_MSSPID")));

        return result;
    }

    /**
     * Double-checked lazy creation; the volatile instance field keeps publication consistent
     * across threads.
     */
    public static FindBackUserParser getInstance() {
        if (instance == null) {
            synchronized (FindBackUserParser.class) {
                if (instance == null) {
                    instance = new FindBackUserParser();
                }
            }
        }
        return instance;
    }

}
