/*
 * Page request for collected items with a user id, a collection type kept as a string, and a page
 * index; all are set in the constructor and read through getters.
 */
package com.belretor.doctor.model.req;

/**
 * Page request for the doctor's collected posts or videos.
 */
public class CollectReq {

    private String userId;
    private String collectiontype;
    private int pageIndex;
    /**
     * The page size is fixed at 10 with no setter, so every request built here asks for pages of
     * ten.
     */
    private int pageSize = 10;

    public CollectReq(String userId, String collectiontype, int pageIndex) {
        this.userId = userId;
        this.collectiontype = collectiontype;
        this.pageIndex = pageIndex;
    }

    public String getUserId() {
        return userId;
    }

    public String getCollectiontype() {
        return collectiontype;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
