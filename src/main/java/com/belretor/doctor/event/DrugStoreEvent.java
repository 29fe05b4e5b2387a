/*
 * Immutable event carrying the name and id of the picked drug store, both fixed in the constructor
 * with no null check.
 */
package com.belretor.doctor.event;

/**
 * Posted with the drug store the doctor picked.
 */
public class DrugStoreEvent {

    private String storeName;
    private String storeId;

    public DrugStoreEvent(String storeName, String storeId) {
        this.storeName = storeName;
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreId() {
        return storeId;
    }
}
