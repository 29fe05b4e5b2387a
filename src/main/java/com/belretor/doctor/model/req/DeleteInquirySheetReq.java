package com.belretor.doctor.model.req;

/**
 * Deletes an inquiry-sheet template.
 */
public class DeleteInquirySheetReq {

    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
