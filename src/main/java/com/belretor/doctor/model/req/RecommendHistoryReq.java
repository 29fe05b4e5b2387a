package com.belretor.doctor.model.req;

/**
 * Lists the doctor's product recommendations: status 1 done, 0 ongoing.
 */
public class RecommendHistoryReq {

    private int status;

    public RecommendHistoryReq(int status) {
        this.status = status;
    }
}
