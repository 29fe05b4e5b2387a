/*
 * Request holding an old and a new password, both set by the constructor.
 */
package com.belretor.doctor.model.req;

public class ModifyPwdReq {

    private String OldPassword;
    private String NewPassword;

    /**
     * Both parameters are Strings, so their order at the call site decides which one is treated as
     * the old password.
     */
    public ModifyPwdReq(String oldPassword, String newPassword) {
        OldPassword = oldPassword;
        NewPassword = newPassword;
    }

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String OldPassword) {
        this.OldPassword = OldPassword;
    }

    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String NewPassword) {
        this.NewPassword = NewPassword;
    }
}
