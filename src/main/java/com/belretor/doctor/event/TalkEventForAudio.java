package com.belretor.doctor.event;

/**
 * Posted by the audio plugin with the chat it was tapped in.
 */
public class TalkEventForAudio {

    private String targetId;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
