/*
 * Request for changing a phone number, carrying the old mobile, the password, the new mobile and a
 * verification code.
 */
package com.belretor.doctor.model.req;

public class ModifyPhoneReq {

    private String oldMobile;
    private String password;
    private String newMobile;
    private String verifycode;

    /**
     * The four String parameters are stored in the order oldMobile, password, newMobile,
     * verifycode. Because their types match, the argument order at each call site alone decides
     * which field gets which value.
     */
    public ModifyPhoneReq(String oldMobile, String password, String newMobile, String verifycode) {
        this.oldMobile = oldMobile;
        this.password = password;
        this.newMobile = newMobile;
        this.verifycode = verifycode;
    }

    public String getOldMobile() {
        return oldMobile;
    }

    public void setOldMobile(String oldMobile) {
        this.oldMobile = oldMobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewMobile() {
        return newMobile;
    }

    public void setNewMobile(String newMobile) {
        this.newMobile = newMobile;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public void setVerifycode(String verifycode) {
        this.verifycode = verifycode;
    }
}
