/*
 * Holds one order's id, status code, creation time and price; the time and price stay strings, so
 * sorting or adding them needs parsing.
 */
package com.belretor.doctor.model.res;

/**
 * A prescription order of a patient.
 */
public class GetPatientPrescrRst {

    private String orderid;
    private int status;
    private String create_time;
    private String order_price;

    public String getOrderid() {
        return orderid;
    }

    public int getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getOrder_price() {
        return order_price;
    }
}
