/*
 * Serializable description of one recommended product, made of a product id and name, a photo
 * path, a description, a price, a recommendation id and three delivery-time texts. Every field is
 * a String except the price. The price is stored as a primitive double but read and written as a
 * boxed Double, so the accessors box and unbox on each call.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;

public class RecommendDrugBean implements Serializable{
    //说明
    private String description;
    private String prodId;
    //照片路径
    private String prodPhotoPath;
    //自提时间
    private String getByself;
    //快递时间
    private String getFast;
    //同城时间
    private String getCommon;
    //价格
    private double price;
    private String prodName;
    private String recommendId;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProdPhotoPath() {
        return prodPhotoPath;
    }

    public void setProdPhotoPath(String prodPhotoPath) {
        this.prodPhotoPath = prodPhotoPath;
    }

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

    /**
     * Autoboxes the primitive field, so the result is never null, and an unset price reads 0.0.
     */
    public Double getPrice() {
        return price;
    }

    /**
     * Unboxes its argument on assignment, so passing null throws NullPointerException.
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }
}
