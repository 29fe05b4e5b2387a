package com.belretor.doctor.model.req;

/**
 * Page request for the fixed pastes, filtered by name.
 */
public class GetPasteFixedListReq {

    private String name;
    private int pageIndex;
    private int pageSize;

    public void setName(String name) {
        this.name = name;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
