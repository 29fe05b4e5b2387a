package com.belretor.doctor.event;

/**
 * Posted with the new speciality text.
 */
public class ModifyExpertEvent {

    private String expert;

    public ModifyExpertEvent(String expert) {
        this.expert = expert;
    }

    public String getExpert() {
        return expert;
    }
}
