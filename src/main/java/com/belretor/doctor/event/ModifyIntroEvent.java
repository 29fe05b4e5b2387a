package com.belretor.doctor.event;

/**
 * Posted with the new introduction text.
 */
public class ModifyIntroEvent {

    private String intro;

    public ModifyIntroEvent(String intro) {
        this.intro = intro;
    }

    public String getIntro() {
        return intro;
    }
}
