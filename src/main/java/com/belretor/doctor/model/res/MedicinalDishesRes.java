/*
 * Holds a dish's id, name and main treatment as read-only strings, plus sortPinyin, which has a
 * setter and stays null until it is set.
 */
package com.belretor.doctor.model.res;

/**
 * A medicinal dish; sortPinyin is filled on the client.
 */
public class MedicinalDishesRes {

    private String id;
    private String name;
    private String maintreat;
    private String sortPinyin;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMaintreat() {
        return maintreat;
    }

    public String getSortPinyin() {
        return sortPinyin;
    }

    public void setSortPinyin(String sortPinyin) {
        this.sortPinyin = sortPinyin;
    }
}
