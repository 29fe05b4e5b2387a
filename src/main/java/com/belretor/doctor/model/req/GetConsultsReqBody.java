/*
 * Serializable paging request for the consults of one DoctorID, with a page index and a page size.
 */
package com.belretor.doctor.model.req;

import java.io.Serializable;

public class GetConsultsReqBody implements Serializable {

    /**
     * DoctorID : 医生编号
     */

    private String DoctorID;
    /**
     * PageIndex and PageSize default to 0 until set, and no range check is done here.
     */
    private int    PageIndex;
    private int    PageSize;

    public String getDoctorID() {
        return DoctorID;
    }

    public void setDoctorID(String doctorID) {
        this.DoctorID = doctorID;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }
}
