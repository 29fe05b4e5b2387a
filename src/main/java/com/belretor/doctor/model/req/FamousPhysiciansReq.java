/*
 * Paging request whose page index and size are fixed at construction and have no accessors.
 */
package com.belretor.doctor.model.req;

public class FamousPhysiciansReq {
    private int pageindex;
    private int pagesize;


    public FamousPhysiciansReq(int pageindex, int pagesize) {
        this.pageindex = pageindex;
        this.pagesize = pagesize;
    }
}
