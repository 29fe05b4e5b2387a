/*
 * Exposes consultation state, role, timing and patient details through getters only. No field has
 * a setter, and none is derived from another.
 */
package com.belretor.doctor.model.res;

/**
 * State of a consultation: consultstatus 0/1/2, remaining seconds and the patient.
 */
public class CheckConsultateStatusRst {

    /**
     * Defaults to 0 if not filled. That is one of the three stated states, so an empty instance
     * looks the same as status 0.
     */
    private int consultstatus;
    private int role;
    /**
     * Held as a double, so fractional seconds are kept. For example, 89.5 becomes 89 if cast to
     * int.
     */
    private double remainingseconds;
    private String consultid;
    private String patientid;
    private String nickname;
    private String name;
    private String source;
    private String machineaddress;
    private String photopath;
    /**
     * age and gender are ints that default to 0 when absent, which cannot be told apart from a
     * real 0.
     */
    private int age;
    private int gender;
    private String mobile;

    public int getConsultstatus() {
        return consultstatus;
    }

    public int getRole() {
        return role;
    }

    public double getRemainingseconds() {
        return remainingseconds;
    }

    public String getConsultid() {
        return consultid;
    }

    public String getPatientid() {
        return patientid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public String getMachineaddress() {
        return machineaddress;
    }

    public String getPhotopath() {
        return photopath;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }
}
