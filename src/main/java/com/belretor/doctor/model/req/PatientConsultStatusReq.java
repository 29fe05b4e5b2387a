/*
 * Request pairing one DoctorID with an array of PatientID values.
 */
package com.belretor.doctor.model.req;

public class PatientConsultStatusReq {

    private String DoctorID;
    private String[] PatientID;

    /**
     * The array reference is stored as passed, so later changes the caller makes to that array
     * show up in this request.
     */
    public PatientConsultStatusReq(String doctorID, String[] patientID) {
        DoctorID = doctorID;
        PatientID = patientID;
    }

    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String DoctorID) {
        this.DoctorID = DoctorID;
    }

    public String[] getPatientID() {
        return PatientID;
    }

    public void setPatientID(String[] PatientID) {
        this.PatientID = PatientID;
    }
}
