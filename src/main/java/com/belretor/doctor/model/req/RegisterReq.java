/*
 * Registration request with mobile, password, verification code, invite code and doctor type. All
 * five are strings, set together by the constructor and changeable through setters.
 */
package com.belretor.doctor.model.req;

public class RegisterReq {

    /**
     * DoctorType : 0 医生 1 药剂
     */

    private String Mobile;
    private String Password;
    private String VerifyCode;
    private String InviteCode;
    /**
     * Unlike the int DoctorType in CertificationReq, this one is a String, so the type from the
     * note above is held as text such as "0" or "1".
     */
    private String DoctorType;

    /**
     * The five String parameters are stored in order. Since they all share one type, swapping the
     * invite code and the verification code at a call site still compiles.
     */
    public RegisterReq(String mobile, String password, String verifyCode, String inviteCode, String doctorType) {

        Mobile = mobile;
        Password = password;
        VerifyCode = verifyCode;
        InviteCode = inviteCode;
        DoctorType = doctorType;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    public void setVerifyCode(String VerifyCode) {
        this.VerifyCode = VerifyCode;
    }

    public String getInviteCode() {
        return InviteCode;
    }

    public void setInviteCode(String InviteCode) {
        this.InviteCode = InviteCode;
    }

    public String getDoctorType() {
        return DoctorType;
    }

    public void setDoctorType(String DoctorType) {
        this.DoctorType = DoctorType;
    }
}
