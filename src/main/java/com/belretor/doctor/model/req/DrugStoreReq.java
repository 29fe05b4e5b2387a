package com.belretor.doctor.model.req;

/**
 * Looks up drug stores by name.
 */
public class DrugStoreReq {

    private String name;

    public DrugStoreReq(String name) {
        this.name = name;
    }
}
