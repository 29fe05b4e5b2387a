/*
 * Wraps the list in one Serializable value. The list starts empty, and setModels stores the given
 * reference as it is.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The accessories picked for a paste prescription.
 */
public class AccessoriesListModel implements Serializable {

    private List<AccessoriesModel> models = new ArrayList<>();

    public List<AccessoriesModel> getModels() {
        return models;
    }

    public void setModels(List<AccessoriesModel> models) {
        this.models = models;
    }
}
