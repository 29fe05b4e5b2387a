/*
 * Holds a patient uid and paging values, set one by one through setters without checks.
 */
package com.belretor.doctor.model.req;

/**
 * Page request for a patient's prescriptions.
 */
public class GetPatientPrescrListReq {

    /**
     * Null until setUid is called. Nothing here rejects a null or empty uid.
     */
    private String uid;
    private int pageIndex;
    private int pageSize;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
