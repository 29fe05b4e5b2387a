/*
 * Holds the free-shipping threshold and the freight charge as doubles with plain accessors; both
 * read 0.0 until set.
 */
package com.belretor.doctor.model.res;

/**
 * ProjectName:DoctorAssistant
 * Description:
 * freeshippingprice  最新满足免邮价格
 *             freight     最新邮费
 */
public class FreightRst {

    private double freeshippingprice;
    private double freight;

    public double getFreeshippingprice() {
        return freeshippingprice;
    }

    public void setFreeshippingprice(double freeshippingprice) {
        this.freeshippingprice = freeshippingprice;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }
}
