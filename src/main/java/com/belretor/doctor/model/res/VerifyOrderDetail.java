package com.belretor.doctor.model.res;

/**
 * A prescription under pharmacist verification, with the reason given when it was rejected.
 */
public class VerifyOrderDetail extends VerifyOrderRes {

    private String remark;

    public String getRemark() {
        return remark;
    }
}
