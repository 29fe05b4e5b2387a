package com.belretor.doctor.model.res;

/**
 * Answer of the call relay: status code and the call id.
 */
public class FreePhoneRes {

    private String statusCode;
    private String callSid;

    public String getStatusCode() {
        return statusCode;
    }

    public String getCallSid() {
        return callSid;
    }
}
