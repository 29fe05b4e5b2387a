/*
 * Wraps a list of GetStandardPasteRst results in a Serializable object and keeps the list by
 * reference. Serializing it succeeds only if that list and its elements are serializable
 * themselves.
 */
package com.belretor.doctor.bean;

import com.belretor.doctor.model.res.GetStandardPasteRst;

import java.io.Serializable;
import java.util.List;

public class StandardPasteModel implements Serializable{
    private List<GetStandardPasteRst> modelList;

    public StandardPasteModel(List<GetStandardPasteRst> modelList) {
        this.modelList = modelList;
    }

    public List<GetStandardPasteRst> getModelList() {
        return modelList;
    }

    public void setModelList(List<GetStandardPasteRst> modelList) {
        this.modelList = modelList;
    }
}
