package com.belretor.doctor.model.req;

/**
 * Mobile number and purpose (1 register, 2 change phone, 3 forgotten password) of an SMS code request.
 */
public class GetCodeReq {

    private String mobile;
    private String valid;

    public GetCodeReq(String mobile, String valid) {
        this.mobile = mobile;
        this.valid = valid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getValid() {
        return valid;
    }
}
