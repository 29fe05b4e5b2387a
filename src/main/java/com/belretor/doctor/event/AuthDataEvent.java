package com.belretor.doctor.event;

/**
 * Posted with the date range picked for the audit list.
 */
public class AuthDataEvent {

    private String startTime;
    private String endTime;

    public AuthDataEvent(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
