/*
 * Request for one product by productId, with getByself, getFast and getCommon strings that start
 * out empty.
 */
package com.belretor.doctor.model.req;

public class ProductDetailReq {

    private String productId;
    private String getByself;
    private String getFast;
    private String getCommon;

    /**
     * The three option fields start as empty strings rather than null, and keep that value until a
     * setter changes them.
     */
    public ProductDetailReq(String productId) {
        this.productId = productId;
        this.getByself = "";
        this.getFast = "";
        this.getCommon = "";
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * The doubled get prefix comes from the field names, which themselves begin with get.
     */
    public String getGetByself() {
        return getByself;
    }

    public void setGetByself(String getByself) {
        this.getByself = getByself;
    }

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
}
