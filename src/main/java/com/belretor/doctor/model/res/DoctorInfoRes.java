/*
 * Exposes the doctor's certification state, profile, store link and three nested records through
 * getters only. It has no setters and computes nothing. Title and department come as nested
 * DocTitle and DocDepart objects rather than flat fields.
 */
package com.belretor.doctor.model.res;

/**
 * Doctor profile and certification state (is_auth 0-6).
 */
public class DoctorInfoRes {

    /**
     * An int that defaults to 0 when absent. Since 0 lies inside the stated 0-6 range, an unfilled
     * response reads as state 0.
     */
    private int is_auth;
    private String avatar;
    private String real_name;
    private String username;
    private String mobile;
    /**
     * Held as a String, while age is an int.
     */
    private String gender;
    private String doctor_certificate;
    private String auth_desc;
    private int age;
    private String personal_info;
    private String expert;
    private String digital_signature;
    private String clientid;
    /**
     * Has the same name and int type as the ModifyReq field, so its value can be passed to
     * setIs_consult_service unchanged.
     */
    private int is_consult_service;
    private String store_id;
    private String store_name;
    /**
     * These three nested objects are null when absent, so check each before reading. For example,
     * getDoctitle().getTitle_name() throws if doctitle is null.
     */
    private DocTitle doctitle;
    private DocDepart docdepart;
    private DocHospital docrshospital;

    public int getIs_auth() {
        return is_auth;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getDoctor_certificate() {
        return doctor_certificate;
    }

    public String getAuth_desc() {
        return auth_desc;
    }

    public int getAge() {
        return age;
    }

    public String getPersonal_info() {
        return personal_info;
    }

    public String getExpert() {
        return expert;
    }

    public String getDigital_signature() {
        return digital_signature;
    }

    public String getClientid() {
        return clientid;
    }

    public int getIs_consult_service() {
        return is_consult_service;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public DocTitle getDoctitle() {
        return doctitle;
    }

    public DocDepart getDocdepart() {
        return docdepart;
    }

    public DocHospital getDocrshospital() {
        return docrshospital;
    }
}
