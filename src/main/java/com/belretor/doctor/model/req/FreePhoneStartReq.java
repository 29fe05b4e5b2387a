package com.belretor.doctor.model.req;

/**
 * Starts a relayed call between two numbers.
 */
public class FreePhoneStartReq {

    private String from;
    private String to;

    public FreePhoneStartReq(String from, String to) {
        this.from = from;
        this.to = to;
    }
}
