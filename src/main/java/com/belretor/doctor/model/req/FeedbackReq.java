package com.belretor.doctor.model.req;

/**
 * Feedback text with the comma-joined URLs of the uploaded pictures.
 */
public class FeedbackReq {

    private String content;
    private String pic;

    public void setContent(String content) {
        this.content = content;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
