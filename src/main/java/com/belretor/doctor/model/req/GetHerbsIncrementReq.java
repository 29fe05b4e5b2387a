package com.belretor.doctor.model.req;

/**
 * Asks for the drug dictionary rows of one type changed since update_time.
 */
public class GetHerbsIncrementReq {

    private String type;
    private String update_time;

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
