/*
 * Collects the history query's type, patient filters and paging values through setters only. The
 * class has no getters and checks nothing.
 */
package com.belretor.doctor.model.req;

/**
 * Page request for past prescriptions of one type, filtered by patient.
 */
public class GetHistoryPrescrListReq {

    /**
     * Stays 0 when setPrescrType is never called, because int fields default to 0.
     */
    private int prescrType;
    /**
     * Null unless set. The patient name and tel filters are stored as given, including empty
     * strings.
     */
    private String patientName;
    private String patientTel;
    /**
     * No range is checked here, so a zero or negative index passes through unchanged.
     */
    private int pageIndex;
    private int pageSize;

    public void setPrescrType(int prescrType) {
        this.prescrType = prescrType;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientTel(String patientTel) {
        this.patientTel = patientTel;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
