/*
 * Serializable request naming a case by caseid together with a doctorid.
 */
package com.belretor.doctor.model.req;

import java.io.Serializable;

public class DelCaseInfoByCaseIdReq implements Serializable {
    private String       caseid;
    private String       doctorid;

    /**
     * This is the only constructor, so both ids must be supplied up front; the setters can replace
     * them later.
     */
    public DelCaseInfoByCaseIdReq(String caseid, String doctorid) {
        this.caseid = caseid;
        this.doctorid = doctorid;
    }

    public String getCaseid() {
        return caseid;
    }

    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    public String getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }
}
