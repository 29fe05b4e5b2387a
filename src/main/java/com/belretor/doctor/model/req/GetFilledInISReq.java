/*
 * Write-only page request for a user's filled sheets. page_index and page_size default to 0 when
 * their setters are not called, and time_stamp is plain text that is passed on without being
 * parsed.
 */
package com.belretor.doctor.model.req;

/**
 * Page request for a patient's filled inquiry sheets.
 */
public class GetFilledInISReq {

    private String user_id;
    private int page_index;
    private int page_size;
    private String time_stamp;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }
}
