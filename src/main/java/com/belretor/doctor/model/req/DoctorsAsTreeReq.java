/*
 * Request with a single int parentCode, which defaults to 0 until set.
 */
package com.belretor.doctor.model.req;

public class DoctorsAsTreeReq {
    private int parentCode;

    public int getParentCode() {
        return parentCode;
    }

    public void setParentCode(int parentCode) {
        this.parentCode = parentCode;
    }
}
