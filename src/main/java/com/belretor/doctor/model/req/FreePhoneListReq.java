package com.belretor.doctor.model.req;

/**
 * Lists the relay numbers of a doctor or patient.
 */
public class FreePhoneListReq {

    private String userId;
    private int type;

    public FreePhoneListReq(String userId, int type) {
        this.userId = userId;
        this.type = type;
    }
}
