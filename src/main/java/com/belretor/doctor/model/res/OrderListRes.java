/*
 * Holds one order's id, status, buyer name, input time and price.
 */
package com.belretor.doctor.model.res;

/**
 * An order of the doctor.
 */
public class OrderListRes {

    private String order_id;
    private int status;
    private String username;
    private String input_time;
    /**
     * order_price is a primitive double here, while GetPatientPrescrRst keeps its price as a
     * string.
     */
    private double order_price;

    public String getOrder_id() {
        return order_id;
    }

    public int getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public String getInput_time() {
        return input_time;
    }

    public double getOrder_price() {
        return order_price;
    }
}
