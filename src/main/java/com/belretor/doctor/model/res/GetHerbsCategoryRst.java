package com.belretor.doctor.model.res;

/**
 * A category of drugs.
 */
public class GetHerbsCategoryRst {

    private String name;

    public String getName() {
        return name;
    }
}
