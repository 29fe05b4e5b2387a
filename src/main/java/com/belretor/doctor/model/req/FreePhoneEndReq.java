package com.belretor.doctor.model.req;

/**
 * Cancels a relayed call.
 */
public class FreePhoneEndReq {

    private String callSid;

    public FreePhoneEndReq(String callSid) {
        this.callSid = callSid;
    }
}
