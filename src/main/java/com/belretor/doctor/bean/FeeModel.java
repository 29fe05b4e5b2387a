/*
 * Serializable holder of fee figures: order, prescription, maching and consultation amounts kept
 * as strings, an int type, and the first-discount and freight results. The class only stores
 * values; nothing here parses, totals or checks the amounts.
 */
package com.belretor.doctor.bean;

import com.belretor.doctor.model.res.FirstDiscountRst;
import com.belretor.doctor.model.res.FreightRst;

import java.io.Serializable;

public class FeeModel implements Serializable {

    /**
     * The amounts are strings and start null, so a caller must check for null and parse them
     * before doing arithmetic.
     */
    private String orderMoney;
    private String prescMoney;
    private String machingMoney;
    private String consulateMoney; // 问诊费
    /**
     * Starts at 0; its values are not defined in this class.
     */
    private int type;
    /**
     * Both result objects are null until their setters run.
     */
    private FirstDiscountRst firstDiscountResult;
    private FreightRst freightRst;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public FirstDiscountRst getFirstDiscountResult() {
        return firstDiscountResult;
    }

    public void setFirstDiscountResult(FirstDiscountRst firstDiscountResult) {
        this.firstDiscountResult = firstDiscountResult;
    }

    public FreightRst getFreightRst() {
        return freightRst;
    }

    public void setFreightRst(FreightRst freightRst) {
        this.freightRst = freightRst;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getPrescMoney() {
        return prescMoney;
    }

    public void setPrescMoney(String prescMoney) {
        this.prescMoney = prescMoney;
    }

    public String getMachingMoney() {
        return machingMoney;
    }

    public void setMachingMoney(String machingMoney) {
        this.machingMoney = machingMoney;
    }

    public String getConsulateMoney() {
        return consulateMoney;
    }

    public void setConsulateMoney(String consulateMoney) {
        this.consulateMoney = consulateMoney;
    }
}
