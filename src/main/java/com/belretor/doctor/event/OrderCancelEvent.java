package com.belretor.doctor.event;

/**
 * Posted when an order was cancelled, deleted or signed.
 */
public class OrderCancelEvent {

    private boolean changed;

    public OrderCancelEvent(boolean changed) {
        this.changed = changed;
    }
}
