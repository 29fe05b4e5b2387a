package com.belretor.doctor.model;

/**
 * Request body that identifies the doctor by the stored user token.
 */
public class UserTokenReq {

    private String usertoken;

    public UserTokenReq(String usertoken) {
        this.usertoken = usertoken;
    }
}
