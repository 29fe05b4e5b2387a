/*
 * Value object handed to SignetCallBack: the optional outputs (msspID, signId, signData, userPin,
 * signDatas) start as null and are filled through setters by whichever operation produced them.
 */
package cn.org.bjca.signet.sdk;

import java.util.List;

/**
 * Result of a Signet operation: status ("0000" success, "E0006" cancelled by the user), message,
 * and what the operation produced.
 */
public class ResultEntity {
    private String status;
    private String msg;
    private String msspID;
    private String signId;
    private String signData;
    private String userPin;
    /**
     * One entry for each item of a signed job, each pairing that item's business id with its
     * signature.
     */
    private List<SignDataReturnInfo> signDatas;

    /**
     * Status and message have no setters, so the outcome stays as it was when the result was
     * built.
     */
    public ResultEntity(String status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public String getUserPin() {
        return userPin;
    }

    public void setUserPin(String userPin) {
        this.userPin = userPin;
    }

    public List<SignDataReturnInfo> getSignDatas() {
        return signDatas;
    }

    public void setSignDatas(List<SignDataReturnInfo> signDatas) {
        this.signDatas = signDatas;
    }
}
