/*
 * Serializable record of one drug line in a prescription detail: names, maker, dose, frequency and
 * usage strings with their codes, a purchase count, a remark, a price, and int type, sign mode,
 * OTC and dose-type fields. The class only stores values and reads them back through plain
 * accessors. unit_price is the one field with typed handling: a primitive double behind a boxed
 * getter and two setter overloads.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;

/**
 * 实体类：
 *      中/西药处方详情
 */
public class DrugsDetail implements Serializable {

    private String goods_orgin; //厂家
    private String medicines;   //药品名称
    /**
     * MedPerDosUnit holds the unit for MedPerDos; both are text, so nothing here parses the
     * amount.
     */
    private String MedPerDosUnit;
    private String MedPerDos;    //用量
    private String dose;  //每次剂量
    private String MedPerDay; //用药频次
    private String usage_code;

    /**
     * The accessors for is_double_signature come before its declaration, which Java allows; the
     * field is a String, unlike the int isDoubleSign of the drug models.
     */
    public String getIs_double_signature() {
        return is_double_signature;
    }

    public void setIs_double_signature(String is_double_signature) {
        this.is_double_signature = is_double_signature;
    }

    private String is_double_signature;
    private String MedPerDayCode; //用药频次code
    /**
     * Primitive, so it reads as 0.0 before any setter runs and can never hold null.
     */
    private double unit_price;  //单价
    private String goods_num;   //采购数量
    private String remark;      //备注

    /**
     * type, SignMode, isOtc and medperdos_type are ints that start at 0; no values are defined
     * here.
     */
    private int type;
    private int SignMode;//签名模式
    private String productId;
    private String unit;
    private String m_usage; //用法
    private String goods_norms; //规格
    private int isOtc;
    private int medperdos_type;

    public int getIsOtc() {
        return isOtc;
    }

    public void setIsOtc(int isOtc) {
        this.isOtc = isOtc;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getMedPerDos() {
        return MedPerDos;
    }

    public void setMedPerDos(String medPerDos) {
        MedPerDos = medPerDos;
    }

    public String getMedPerDay() {
        return MedPerDay;
    }

    public void setMedPerDay(String medPerDay) {
        MedPerDay = medPerDay;
    }

    public String getUsage_code() {
        return usage_code;
    }

    public void setUsage_code(String usage_code) {
        this.usage_code = usage_code;
    }

    public String getMedPerDayCode() {
        return MedPerDayCode;
    }

    public void setMedPerDayCode(String medPerDayCode) {
        MedPerDayCode = medPerDayCode;
    }

    public String getMedicines() {
        return medicines;
    }

    public void setMedicines(String medicines) {
        this.medicines = medicines;
    }

    public String getDose() {
        return dose;
    }

    public void setDose(String dose) {
        this.dose = dose;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getM_usage() {
        return m_usage;
    }

    public void setM_usage(String m_usage) {
        this.m_usage = m_usage;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    /**
     * Boxes the primitive field on each call, so the result is never null.
     */
    public Double getUnit_price() {
        return unit_price;
    }

    /**
     * Unboxes its argument into the primitive field; passing a null Double throws
     * NullPointerException.
     */
    public void setUnit_price(Double unit_price) {
        this.unit_price = unit_price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSignMode() {
        return SignMode;
    }

    public void setSignMode(int signMode) {
        SignMode = signMode;
    }

    public void setMedPerDosUnit(String medPerDosUnit) {
        MedPerDosUnit = medPerDosUnit;
    }

    public String getMedPerDosUnit() {
        return MedPerDosUnit;
    }

    /**
     * Overload for a primitive argument; a call with a double value picks this one, and a call
     * with a Double object picks the boxed one.
     */
    public void setUnit_price(double unit_price) {
        this.unit_price = unit_price;
    }

    public int getMedperdos_type() {
        return medperdos_type;
    }

    public void setMedperdos_type(int medperdos_type) {
        this.medperdos_type = medperdos_type;
    }
}
