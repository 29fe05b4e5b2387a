/*
 * Response body for a user-seal update, with an error code, message and trace, extra fields and a
 * protocol version.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.Map;

/**
 * Description: 更新用户印章响应参数
 */
public class UpdateUserSealResponse {
    private String errCode;

    private String errMsg;

    private String errTrace;

    private Map<String, String> extMap;

    private String version;

    /**
     * The defaults describe a success: code "0", an empty message and trace, and version 2.0; only
     * extMap starts null.
     */
    public UpdateUserSealResponse() {
        this.errCode = "0";
        this.errMsg = "";
        this.errTrace = "";
        this.version = "2.0";
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getErrTrace() {
        return errTrace;
    }

    public Map<String, String> getExtMap() {
        return extMap;
    }

    public String getVersion() {
        return version;
    }

    /**
     * "0" is the success value that the constructor sets.
     */
    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrTrace(String errTrace) {
        this.errTrace = errTrace;
    }

    public void setExtMap(Map<String, String> extMap) {
        this.extMap = extMap;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
