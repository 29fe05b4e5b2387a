package com.belretor.doctor.event;

/**
 * Posted when a collected post (0) or video (1) is no longer collected.
 */
public class CancleCollectEvent {

    private int type;

    public CancleCollectEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
