/*
 * Serializable request naming a case by caseid, along with a docuserid and a target folderid.
 */
package com.belretor.doctor.model.req;

import java.io.Serializable;

public class MoveToFolderReq implements Serializable {
    /**
     * No constructor is declared, so all three ids stay null until each setter is called.
     */
    private String caseid;
    private String docuserid;
    private String folderid;

    public String getCaseid() {
        return caseid;
    }

    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    public String getDocuserid() {
        return docuserid;
    }

    public void setDocuserid(String docuserid) {
        this.docuserid = docuserid;
    }

    public String getFolderid() {
        return folderid;
    }

    public void setFolderid(String folderid) {
        this.folderid = folderid;
    }
}
