/*
 * Holds the prescription id, verdict status and remark, with a getter and setter for each and no
 * validation.
 */
package com.belretor.doctor.model.req;

/**
 * A pharmacist's verdict on a prescription.
 */
public class VerifyOrderReq {

    private String id;
    /**
     * Defaults to 0 when setStatus is not called. No set of allowed verdict codes is enforced
     * here.
     */
    private int status;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
