package com.belretor.doctor.model.req;

/**
 * Adds a relay phone number for a doctor or patient (type as the "userType" extra).
 */
public class FreePhoneAddReq {

    private String user_id;
    private String mobile;
    private int type;

    public FreePhoneAddReq(String user_id, String mobile, int type) {
        this.user_id = user_id;
        this.mobile = mobile;
        this.type = type;
    }
}
