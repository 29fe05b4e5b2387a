/*
 * Plain mutable holder for one medicine record with an alias name and a list of further names. Its
 * snake_case fields are exposed through getters and setters of the same spelling. Nothing is
 * validated or copied: setNames keeps the caller's list reference, so later changes to that list
 * show through getNames. toString prints every field for logging, in an order that differs from
 * the declaration.
 */
package com.belretor.doctor.bean;

import java.util.List;

public class MedicinaAliasInfo {

    private String goods_orgin;
    private String goods_norms;
    private String unit;
    private String py_code;
    private String goods_num;
    /**
     * Reads 0 until setStatus is called.
     */
    private int status;
    /**
     * Reads 0.0 until set; a binary double may not hold a decimal price exactly.
     */
    private double unit_price;
    private String aliasname;
    /**
     * Stays null until setNames is called, and toString then prints the word null.
     */
    private List<String> names;

    public String getGoods_orgin() {
        return goods_orgin;
    }

    public void setGoods_orgin(String goods_orgin) {
        this.goods_orgin = goods_orgin;
    }

    public String getGoods_norms() {
        return goods_norms;
    }

    public void setGoods_norms(String goods_norms) {
        this.goods_norms = goods_norms;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPy_code() {
        return py_code;
    }

    public void setPy_code(String py_code) {
        this.py_code = py_code;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAliasname() {
        return aliasname;
    }

    public void setAliasname(String aliasname) {
        this.aliasname = aliasname;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public double getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    @Override
    public String toString() {
        // String concatenation turns null fields into the text null rather than throwing.
        return "MedicinaAliasInfo{" +
                "unit='" + unit + '\'' +
                ", unit_price=" + unit_price +
                ", py_code='" + py_code + '\'' +
                ", goods_num='" + goods_num + '\'' +
                ", status=" + status +
                ", aliasname='" + aliasname + '\'' +
                ", names=" + names +
                ", goods_norms='" + goods_norms + '\'' +
                ", goods_orgin='" + goods_orgin + '\'' +
                '}';
    }
}
