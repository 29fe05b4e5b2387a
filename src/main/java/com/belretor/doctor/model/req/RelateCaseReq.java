/*
 * Carries the patient, case and demographic values used to link a case, each set separately
 * without checks.
 */
package com.belretor.doctor.model.req;

/**
 * Relates a medical case to a patient.
 */
public class RelateCaseReq {

    private String patientid;
    private String patientname;
    private String caseid;
    /**
     * age and gender are ints that default to 0 when unset. No range or code set is enforced here.
     */
    private int age;
    private int gender;

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
    }

    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
