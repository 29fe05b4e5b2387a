/*
 * Pairs a getter and a setter for each profile field. Nothing is validated or derived, and every
 * String field stays null until it is set.
 */
package com.belretor.doctor.model.req;

/**
 * Doctor profile fields sent to and returned by updateDoctorInfo.
 */
public class ModifyReq {

    private String username;
    private String avatar;
    /**
     * Held as a String, so no date format is enforced here.
     */
    private String birthday;
    /**
     * Stored as free text, unlike is_consult_service, which is an int.
     */
    private String gender;
    /**
     * personal_info and expert are free text passed through unchanged. Null and empty values are
     * accepted.
     */
    private String personal_info;
    private String expert;
    /**
     * An int flag that defaults to 0 when never set. The class does not limit it to any range.
     */
    private int is_consult_service;
    /**
     * Kept as a String. The class neither parses nor checks its content.
     */
    private String digital_signature;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPersonal_info() {
        return personal_info;
    }

    public void setPersonal_info(String personal_info) {
        this.personal_info = personal_info;
    }

    public String getExpert() {
        return expert;
    }

    public void setExpert(String expert) {
        this.expert = expert;
    }

    public int getIs_consult_service() {
        return is_consult_service;
    }

    public void setIs_consult_service(int is_consult_service) {
        this.is_consult_service = is_consult_service;
    }

    public String getDigital_signature() {
        return digital_signature;
    }

    public void setDigital_signature(String digital_signature) {
        this.digital_signature = digital_signature;
    }
}
