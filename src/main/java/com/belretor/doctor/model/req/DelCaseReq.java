package com.belretor.doctor.model.req;

/**
 * Deletes all cases of a patient.
 */
public class DelCaseReq {

    private String doctorid;
    private String patientid;

    public DelCaseReq(String doctorid, String patientid) {
        this.doctorid = doctorid;
        this.patientid = patientid;
    }
}
