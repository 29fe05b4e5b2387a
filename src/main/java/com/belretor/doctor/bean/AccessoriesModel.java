/*
 * Serializable holder for one accessory entry: getName/setName wrap accessorname and
 * getWeight/setWeight wrap accessordose, both null until set.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;

/**
 * 辅材
 */

public class AccessoriesModel implements Serializable {

    private String accessorname;
    private String accessordose;

    /**
     * Sets only the name; the dose stays null until setWeight runs.
     */
    public AccessoriesModel(String accessorname) {
        this.accessorname = accessorname;
    }

    public AccessoriesModel() {
    }

    public String getName() {
        return accessorname;
    }

    public void setName(String accessorname) {
        this.accessorname = accessorname;
    }

    public String getWeight() {
        return accessordose;
    }

    public void setWeight(String accessordose) {
        this.accessordose = accessordose;
    }
}
