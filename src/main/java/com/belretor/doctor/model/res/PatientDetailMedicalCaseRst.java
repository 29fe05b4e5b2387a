/*
 * Holds one case's id, patient name, disease name, diagnosis and creation time as read-only
 * strings; createtime is not parsed, so ordering cases by time needs parsing first.
 */
package com.belretor.doctor.model.res;

/**
 * A medical case of a patient.
 */
public class PatientDetailMedicalCaseRst {

    private String caseid;
    private String patientname;
    private String diseasename;
    private String diagnosis;
    private String createtime;

    public String getCaseid() {
        return caseid;
    }

    public String getPatientname() {
        return patientname;
    }

    public String getDiseasename() {
        return diseasename;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getCreatetime() {
        return createtime;
    }
}
