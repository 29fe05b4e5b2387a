/*
 * Carries an order id and a cancel remark, both set at construction and changeable later through
 * setters.
 */
package com.belretor.doctor.model.req;

public class CancelOrderReq {

    private String orderId;
    private String cancleRemark;

    /**
     * Stores id and remark exactly as given, without checks, so null arguments stay null in the
     * request.
     */
    public CancelOrderReq(String id, String remark) {
        orderId = id;
        this.cancleRemark = remark;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCancleRemark() {
        return cancleRemark;
    }

    public void setCancleRemark(String cancleRemark) {
        this.cancleRemark = cancleRemark;
    }
}
