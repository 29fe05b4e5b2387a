package com.belretor.doctor.event;

/**
 * Posted by the video plugin with the chat it was tapped in.
 */
public class TalkEventForVideo {

    private String targetId;

    public TalkEventForVideo(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }
}
