package com.belretor.doctor.model.req;

/**
 * Page request for the patients of a drug store, filtered by name.
 */
public class StorePatientReq {

    private String storeId;
    private String name;
    private int pageIndex;
    private int pageSize;

    public StorePatientReq(String storeId, String name, int pageIndex, int pageSize) {
        this.storeId = storeId;
        this.name = name;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
