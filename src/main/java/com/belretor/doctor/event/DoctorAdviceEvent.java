package com.belretor.doctor.event;

/**
 * Posted with a custom doctor's advice.
 */
public class DoctorAdviceEvent {

    private String content;

    public DoctorAdviceEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
