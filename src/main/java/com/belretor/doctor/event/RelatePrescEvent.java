/*
 * Mutable event that carries a disease name, a symptom and a list of drug models, set one by one
 * through setters; any field left unset is null.
 */
package com.belretor.doctor.event;

import com.belretor.doctor.bean.DrugCommonModel;
import java.util.List;

/**
 * Carries a related prescription (disease, symptom, drugs) into the prescription form.
 */
public class RelatePrescEvent {

    private String diseaseName;
    private String symptom;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list are
     * visible to whoever reads the event.
     */
    private List<DrugCommonModel> drugCommonModels;

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public List<DrugCommonModel> getDrugCommonModels() {
        return drugCommonModels;
    }

    public void setDrugCommonModels(List<DrugCommonModel> drugCommonModels) {
        this.drugCommonModels = drugCommonModels;
    }
}
