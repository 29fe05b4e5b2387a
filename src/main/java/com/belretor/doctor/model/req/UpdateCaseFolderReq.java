package com.belretor.doctor.model.req;

/**
 * Moves a patient's cases into a folder.
 */
public class UpdateCaseFolderReq {

    private String folderid;
    private String patientid;

    public UpdateCaseFolderReq(String folderid, String patientid) {
        this.folderid = folderid;
        this.patientid = patientid;
    }
}
