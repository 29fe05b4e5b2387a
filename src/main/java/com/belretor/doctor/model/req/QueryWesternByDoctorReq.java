/*
 * Search request with keyword, categoryDoctors, transnational and getFast filters, a
 * pharmaceuticalIngredients int, paging by pageNum and pageSize, and a sellerUserId. Only
 * getCommon has a preset value. The no-argument constructor leaves every other field at null or 0,
 * so callers fill in the request through setters.
 */
package com.belretor.doctor.model.req;

public class QueryWesternByDoctorReq {

    private String getFast;
    /**
     * Preset to "1" at construction, so this field is non-null even when setGetCommon is never
     * called; passing null to the setter clears it.
     */
    private String getCommon = "1";
    private String categoryDoctors;
    private String keyword;
    private String transnational;
    /**
     * pharmaceuticalIngredients, pageNum and pageSize are ints that read as 0 when unset, unlike
     * the String filters, which read as null.
     */
    private int    pharmaceuticalIngredients;
    private int    pageNum;
    private int    pageSize;
    private String sellerUserId;

    public String getGetFast() {
        return getFast;
    }

    public void setGetFast(String getFast) {
        this.getFast = getFast;
    }

    public String getGetCommon() {
        return getCommon;
    }

    public void setGetCommon(String getCommon) {
        this.getCommon = getCommon;
    }

    public String getTransnational() {
        return transnational;
    }

    public void setTransnational(String transnational) {
        this.transnational = transnational;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Empty body; the field initialisers, including the one for getCommon, still run when this
     * constructor is called.
     */
    public QueryWesternByDoctorReq() {

    }

    public String getCategoryDoctors() {
        return categoryDoctors;
    }

    public void setCategoryDoctors(String categoryDoctors) {
        this.categoryDoctors = categoryDoctors;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getPharmaceuticalIngredients() {
        return pharmaceuticalIngredients;
    }

    public void setPharmaceuticalIngredients(int pharmaceuticalIngredients) {
        this.pharmaceuticalIngredients = pharmaceuticalIngredients;
    }

    public String getSellerUserId() {
        return sellerUserId;
    }

    public void setSellerUserId(String sellerUserId) {
        this.sellerUserId = sellerUserId;
    }
}
