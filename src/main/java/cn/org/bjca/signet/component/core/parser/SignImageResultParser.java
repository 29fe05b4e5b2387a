/*
 * Singleton that copies the error code, message and user sign image from objectResults into a new
 * SignImageResult on each parseResult call.
 */
package cn.org.bjca.signet.component.core.parser;

import cn.org.bjca.signet.component.core.bean.results.SignImageResult;
import cn.org.bjca.signet.component.core.constants.SignImageResultSource;

public class SignImageResultParser extends SignetResultStore implements SignImageResultSource {

    private static volatile SignImageResultParser instance = null;

    private SignImageResultParser() {

    }

    @Override
    public final SignImageResult parseResult() {
        SignImageResult result = new SignImageResult();

        result.setErrCode(String.valueOf(objectResults.get("ERR_CODE")));
        result.setErrMsg(String.valueOf(objectResults.get("ERR_MSG")));

        // Whatever object is stored is turned into its string form; a missing key gives "null".
        String signImageSrc = String.valueOf(objectResults.get("USER_SIGN_IMAGE"));
        result.setSignImageSrc(signImageSrc);

        return result;
    }

    /**
     * Double-checked lazy creation under the class lock.
     */
    public static SignImageResultParser getInstance() {
        if (instance == null) {
            synchronized (SignImageResultParser.class) {
                if (instance == null) {
                    instance = new SignImageResultParser();
                }
            }
        }
        return instance;
    }
}
