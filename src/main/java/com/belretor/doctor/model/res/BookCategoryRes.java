package com.belretor.doctor.model.res;

/**
 * A book category; type_id 0-7 picks the icon.
 */
public class BookCategoryRes {

    private int type_id;
    private String type_name;

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }
}
