package com.belretor.doctor.event;

/**
 * Posted when an inquiry-sheet card in the chat is tapped.
 */
public class FilledInInquirySheetTalkEvent {

    public static final int FILLED_IN_YES = 1;

    private int type;
    private String id;

    public FilledInInquirySheetTalkEvent(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
