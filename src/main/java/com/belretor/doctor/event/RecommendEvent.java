package com.belretor.doctor.event;

/**
 * Posted when a product has been recommended.
 */
public class RecommendEvent {

    private boolean success;

    public RecommendEvent(boolean success) {
        this.success = success;
    }
}
