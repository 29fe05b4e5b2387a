/*
 * Holds one category's id and display name, read through getters with no setters.
 */
package com.belretor.doctor.model.res;

/**
 * A category of standard prescriptions.
 */
public class PrescrStandardCategoryRst {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
