/*
 * Serializable request carrying a mobile number, a new password and a verification code, all set
 * together by the constructor.
 */
package com.belretor.doctor.model.req;

import java.io.Serializable;

public class ForgetPwdReq implements Serializable {

    private String Mobile;
    private String NewPassword;
    private String VerifyCode;

    /**
     * Arguments are stored without checks in the order mobile, newPassword, verifyCode. Because
     * all three are Strings, swapping two of them at a call site still compiles but puts the
     * values in the wrong fields.
     */
    public ForgetPwdReq(String mobile, String newPassword, String verifyCode) {

        Mobile = mobile;
        NewPassword = newPassword;
        VerifyCode = verifyCode;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String NewPassword) {
        this.NewPassword = NewPassword;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    public void setVerifyCode(String VerifyCode) {
        this.VerifyCode = VerifyCode;
    }
}
