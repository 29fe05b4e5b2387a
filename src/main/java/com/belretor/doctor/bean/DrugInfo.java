/*
 * A plain Serializable record of one drug. Every field has a getter and a setter, and nothing is
 * validated or derived. Unset numbers read 0 and unset strings read null. Being Serializable lets
 * an instance travel in a Bundle or Intent extra as one value, which requires every field to stay
 * serializable.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;

/**
 * A drug of the local dictionary or the mall, as picked into a prescription.
 */
public class DrugInfo implements Serializable {

    /**
     * equals and hashCode are not overridden, so two instances with the same id are still
     * different objects.
     */
    private int id;
    private String drug_name;
    private String goods_num;
    private String goods_norms;
    private String goods_orgin;
    private String unit;
    private String productId;
    private String py_code;
    private String category_name;
    /**
     * The price is held as a double, so sums of several prices can pick up binary rounding; for
     * example 0.1 + 0.2 gives 0.30000000000000004. Round before showing or comparing.
     */
    private double unit_price;
    /**
     * type, status and isOtc are bare ints whose codes this class does not define, and each reads
     * 0 until set.
     */
    private int type;
    private int status;
    private int isOtc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDrug_name() {
        return drug_name;
    }

    public void setDrug_name(String drug_name) {
        this.drug_name = drug_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_norms() {
        return goods_norms;
    }

    public void setGoods_norms(String goods_norms) {
        this.goods_norms = goods_norms;
    }

    public String getGoods_orgin() {
        return goods_orgin;
    }

    public void setGoods_orgin(String goods_orgin) {
        this.goods_orgin = goods_orgin;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPy_code() {
        return py_code;
    }

    public void setPy_code(String py_code) {
        this.py_code = py_code;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsOtc() {
        return isOtc;
    }

    public void setIsOtc(int isOtc) {
        this.isOtc = isOtc;
    }
}
