package com.belretor.doctor.model.req;

/**
 * Sends an inquiry sheet to a patient.
 */
public class SendInquirySheetReq {

    private String id;
    private String user_id;

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
