package com.belretor.doctor.model.req;

/**
 * Page request for the doctor's orders, by status (-1 all) or by patient name.
 */
public class OrderListReq {

    private int status;
    private int page;
    private String patientName;

    public OrderListReq(int status, int page) {
        this.status = status;
        this.page = page;
    }

    public OrderListReq(int page, String patientName) {
        this.status = -1;
        this.page = page;
        this.patientName = patientName;
    }
}
