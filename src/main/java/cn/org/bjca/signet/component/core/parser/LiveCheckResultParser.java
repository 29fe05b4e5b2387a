/*
 * Singleton that reads the error code, message and best-face image from objectResults into a new
 * LiveCheckResult. LiveCheckCallBack.onSignetResult reads the same three keys directly.
 */
package cn.org.bjca.signet.component.core.parser;

import cn.org.bjca.signet.component.core.bean.results.LiveCheckResult;
import cn.org.bjca.signet.component.core.constants.LiveCheckResultSource;

public class LiveCheckResultParser extends SignetResultStore implements LiveCheckResultSource {

    private static volatile LiveCheckResultParser instance = null;

    private LiveCheckResultParser() {

    }

    @Override
    public final LiveCheckResult parseResult() {
        LiveCheckResult result = new LiveCheckResult();

        result.setErrCode(String.valueOf(objectResults.get("ERR_CODE")));
        result.setErrMsg(String.valueOf(objectResults.get("ERR_MSG")));

        // Stored as String.valueOf of whatever object sits under the key, or "null" when the key
        // is absent.
        String bestFace = String.valueOf(objectResults.get("LIVECHECK_BEST_FACE_IMAGE"));
        result.setBestFace(bestFace);

        return result;
    }

    /**
     * Double-checked lazy creation under the class lock with a volatile field.
     */
    public static LiveCheckResultParser getInstance() {
        if (instance == null) {
            synchronized (LiveCheckResultParser.class) {
                if (instance == null) {
                    instance = new LiveCheckResultParser();
                }
            }
        }
        return instance;
    }

}
