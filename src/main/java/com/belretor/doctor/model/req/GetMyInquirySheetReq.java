/*
 * Carries the template flag, a time stamp and paging values for an inquiry-sheet query, all set
 * through setters without validation.
 */
package com.belretor.doctor.model.req;

/**
 * Page request for the doctor's inquiry-sheet templates.
 */
public class GetMyInquirySheetReq {

    /**
     * Defaults to false when setIs_tmpl is not called.
     */
    private boolean is_tmpl;
    private String time_stamp;
    /**
     * Like page_size, it defaults to 0 and is stored as given.
     */
    private int page_index;
    private int page_size;

    public void setIs_tmpl(boolean is_tmpl) {
        this.is_tmpl = is_tmpl;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
