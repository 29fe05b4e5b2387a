package com.belretor.doctor.event;

/**
 * Posted by the inquiry-sheet plugin with the chat it was tapped in.
 */
public class SendInquirySheetEvent {

    private String targetId;

    public SendInquirySheetEvent(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }
}
