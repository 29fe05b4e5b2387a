/*
 * Holds one patient with the same fields as GetPatientByPatientIdRst.Data, but under the names
 * patientid and name instead of userid and nickname.
 */
package com.belretor.doctor.model.res;

/**
 * A patient of the doctor.
 */
public class GetPatientsRst {

    private String patientid;
    private String name;
    private String photopath;
    /**
     * gender, age and role are primitive ints, so missing values read as 0.
     */
    private int gender;
    private int age;
    private String mobile;
    private int role;

    public String getPatientid() {
        return patientid;
    }

    public String getName() {
        return name;
    }

    public String getPhotopath() {
        return photopath;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getMobile() {
        return mobile;
    }

    public int getRole() {
        return role;
    }
}
