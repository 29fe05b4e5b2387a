/*
 * Mutable, Serializable holder that names the chat by conversation type and target id, together
 * with the patient and the product being recommended. It carries the product's name, photo path
 * and id, three string fields read through getGetByself, getGetCommon and getGetFast, and a
 * lat/lon pair. Every field has a plain getter and setter with no validation.
 */
package com.belretor.doctor.bean;

import io.rong.imlib.model.Conversation;
import java.io.Serializable;

/**
 * The chat (conversation, patient) a product is recommended into and the product with its seller ids.
 */
public class RecommendProductBean implements Serializable {

    /**
     * Together with targetId this identifies the chat. The type is an enum from the Rong IM
     * library, and Java enums are serializable, so it does not break serializing this bean.
     */
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String patientid;
    private String name;
    private String photopath;
    private String productId;
    /**
     * The getters for these three fields are named getGetByself, getGetCommon and getGetFast,
     * because the fields themselves already start with "get".
     */
    private String getByself;
    private String getCommon;
    private String getFast;
    /**
     * Lat and lon default to 0.0 when never set, which cannot be told apart from a real position
     * at 0,0.
     */
    private double lat;
    private double lon;

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotopath() {
        return photopath;
    }

    public void setPhotopath(String photopath) {
        this.photopath = photopath;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getGetByself() {
        return getByself;
    }

    public void setGetByself(String getByself) {
        this.getByself = getByself;
    }

    public String getGetCommon() {
        return getCommon;
    }

    public void setGetCommon(String getCommon) {
        this.getCommon = getCommon;
    }

    public String getGetFast() {
        return getFast;
    }

    public void setGetFast(String getFast) {
        this.getFast = getFast;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
