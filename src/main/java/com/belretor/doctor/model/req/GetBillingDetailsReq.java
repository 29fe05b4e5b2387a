package com.belretor.doctor.model.req;

/**
 * Date range ("yyyy-MM-dd" or "") of the billing details.
 */
public class GetBillingDetailsReq {

    private String startTime;
    private String endTime;

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
