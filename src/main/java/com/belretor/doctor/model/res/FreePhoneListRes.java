/*
 * Holds a relay number's id and mobile; only the mobile can be replaced after creation, through
 * setMobile.
 */
package com.belretor.doctor.model.res;

/**
 * A relay phone number.
 */
public class FreePhoneListRes {

    private String id;
    private String mobile;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
