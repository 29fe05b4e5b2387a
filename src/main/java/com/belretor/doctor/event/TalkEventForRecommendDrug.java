/*
 * Mutable event naming the chat a plugin was tapped in by target id and Rong conversation type.
 * The pair matches the fields of RecommendProductBean, and both stay null until their setters are
 * called.
 */
package com.belretor.doctor.event;

import io.rong.imlib.model.Conversation;

/**
 * Posted by the recommend-drug plugin with the chat it was tapped in.
 */
public class TalkEventForRecommendDrug {

    private String targetId;
    private Conversation.ConversationType conversationType;

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }
}
