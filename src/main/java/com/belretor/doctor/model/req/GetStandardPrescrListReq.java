package com.belretor.doctor.model.req;

/**
 * Page request for the standard prescriptions of a category, filtered by name.
 */
public class GetStandardPrescrListReq {

    private String category_id;
    private String name;
    private int pageIndex;
    private int pageSize;

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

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
