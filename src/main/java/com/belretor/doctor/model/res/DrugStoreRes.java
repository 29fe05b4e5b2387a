/*
 * Holds one drug store's id and name, read through getters with no setters.
 */
package com.belretor.doctor.model.res;

/**
 * A drug store.
 */
public class DrugStoreRes {

    private String id;
    private String store_name;

    public String getId() {
        return id;
    }

    public String getStore_name() {
        return store_name;
    }
}
