/*
 * Event pairing a boolean with a Rong IM Conversation.ConversationType, both set in the
 * constructor and changeable through setters.
 */
package com.belretor.doctor.event;

import io.rong.imlib.model.Conversation;

/**
 * desc:  融云 新问诊 事件
 */

public class NewInterrogationEvent {

    /**
     * This field is public and shares its name with the getter isNewInterrogation;
     * setNewInterrogation writes this same field.
     */
    public boolean isNewInterrogation ;

    private Conversation.ConversationType messageType ;

    public NewInterrogationEvent(boolean isNewInterrogation, Conversation.ConversationType messageType ) {
        this.isNewInterrogation = isNewInterrogation;
        this.messageType = messageType;
    }

    public boolean isNewInterrogation() {
        return isNewInterrogation;
    }

    public void setNewInterrogation(boolean newInterrogation) {
        isNewInterrogation = newInterrogation;
    }

    public Conversation.ConversationType getMessageType() {
        return messageType;
    }

    public void setMessageType(Conversation.ConversationType messageType) {
        this.messageType = messageType;
    }
}
