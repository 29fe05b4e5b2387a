/*
 * Serializable holder for a product id, a conversation target id and its Rong IM conversation
 * type, plus three strings, one for each way of obtaining the product named in their comments.
 * Every field starts null and is set through a setter.
 */
package com.belretor.doctor.event;

import io.rong.imlib.model.Conversation;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, so any field added here must itself be
 * serializable.
 */
public class TalkEventForRecommendDrugDetail implements Serializable{

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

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

    private String prodId ;
    private String targetId ;
    //会话类型
    private Conversation.ConversationType conversationType;

    public String getGetByself() {
        return getByself;
    }

    public void setGetByself(String getByself) {
        this.getByself = getByself;
    }

    public String getGetFast() {
        return getFast;
    }

    public void setGetFast(String getFast) {
        this.getFast = getFast;
    }

    public String getGetCommon() {
        return getCommon;
    }

    public void setGetCommon(String getCommon) {
        this.getCommon = getCommon;
    }


    /**
     * 自取
     */
    private String getByself;

    /**
     * 金达配
     */
    private String getFast;

    /**
     * 医生给药
     */
    private String getCommon;
}
