package com.belretor.doctor.model.req;

/**
 * Body of the doctor login: mobile, MD5 of the password, device brand and app version.
 */
public class LoginReq {

    private String mobile;
    private String password;
    private String device_brand;
    private String version_name;

    public LoginReq(String mobile, String password, String device_brand, String version_name) {
        this.mobile = mobile;
        this.password = password;
        this.device_brand = device_brand;
        this.version_name = version_name;
    }
}
