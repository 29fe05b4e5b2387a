/*
 * Base holding errCode and errMsg, each with a getter and a setter; every result type here except
 * OfflineSignResult extends it.
 */
package cn.org.bjca.signet.component.core.bean.results;

/**
 * Result of a Signet operation (errCode "0" = success).
 */
public class SignetBaseResult {
    /**
     * Both fields are null until set, so a result nobody filled in matches no error code at all.
     */
    private String errCode;
    private String errMsg;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
