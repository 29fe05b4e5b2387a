package com.belretor.doctor.model.res;

/**
 * The order created from an uploaded prescription.
 */
public class UploadRecipeRes {

    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
