/*
 * Event carrying an int sortId, set in the constructor and changeable later.
 */
package com.belretor.doctor.event;

public class ProductSortEvent {

    private int sortId;

    public ProductSortEvent(int sortId) {
        this.sortId = sortId;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }
}
