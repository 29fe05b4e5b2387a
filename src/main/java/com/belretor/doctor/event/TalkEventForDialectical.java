package com.belretor.doctor.event;

/**
 * Posted when a dialectical-sheet card is tapped.
 */
public class TalkEventForDialectical {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
