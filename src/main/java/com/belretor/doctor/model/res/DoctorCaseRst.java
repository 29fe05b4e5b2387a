/*
 * Exposes the case id, patient details and lasttime of one folder entry through getters only.
 */
package com.belretor.doctor.model.res;

/**
 * A patient's case entry in a folder.
 */
public class DoctorCaseRst {

    private String caseid;
    private String patientid;
    private String patientname;
    /**
     * Held as a String, while gender is an int, so this class does not parse age into a number.
     */
    private String age;
    private int gender;
    private String lasttime;

    public String getCaseid() {
        return caseid;
    }

    public String getPatientid() {
        return patientid;
    }

    public String getPatientname() {
        return patientname;
    }

    public String getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getLasttime() {
        return lasttime;
    }
}
