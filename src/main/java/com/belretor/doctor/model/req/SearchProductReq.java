/*
 * Gathers the device, account, filter, sort, keyword, paging and location values of a product
 * search. Each has a plain setter, and none is checked or combined with another.
 */
package com.belretor.doctor.model.req;

/**
 * Product search query of the mall, drug stores and cabinets.
 */
public class SearchProductReq {

    private String devicetype;
    private String accountId;
    private String userDeviceId;
    /**
     * types, sortField and sort are free Strings, so any value passes through unchanged.
     */
    private String types;
    private String sortField;
    private String sort;
    private String keyword;
    private String categoryName;
    /**
     * Defaults to 0 and is stored as given, with no lower bound.
     */
    private int page;
    /**
     * lat and lon default to 0.0, so an unset location reads as zero latitude and longitude rather
     * than as missing.
     */
    private double lat;
    private double lon;

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setUserDeviceId(String userDeviceId) {
        this.userDeviceId = userDeviceId;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
