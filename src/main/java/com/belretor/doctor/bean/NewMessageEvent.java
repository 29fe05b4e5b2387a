/*
 * Carries one Rong IM conversation type as the payload of a new-message event; the constructor
 * sets it and the setter can later replace it.
 */
package com.belretor.doctor.bean;

import io.rong.imlib.model.Conversation;

public class NewMessageEvent {
    private Conversation.ConversationType messageType;
    public NewMessageEvent(Conversation.ConversationType messageType){
        this.messageType = messageType;
    }

    public Conversation.ConversationType getMessageType() {
        return messageType;
    }

    public void setMessageType(Conversation.ConversationType messageType) {
        this.messageType = messageType;
    }
}
