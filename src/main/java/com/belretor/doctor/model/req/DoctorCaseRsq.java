package com.belretor.doctor.model.req;

/**
 * Page request for the cases of a folder, filtered by patient name.
 */
public class DoctorCaseRsq {

    private String name;
    private String folderid;
    private int pageIndex;
    private int pageSize;

    public DoctorCaseRsq(String name, String folderid, int pageIndex, int pageSize) {
        this.name = name;
        this.folderid = folderid;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
