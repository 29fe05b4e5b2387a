/*
 * Holds one recommended-product record as strings: product name, efficacy and picture, the
 * patient's name and picture, points and a modification date. Each field has only a getter, so
 * this class never assigns a value itself.
 */
package com.belretor.doctor.model.res;

/**
 * A product the doctor recommended to a patient.
 */
public class RecommendHistoryRes {

    private String product_name;
    private String product_efficacy;
    private String patient_name;
    private String points;
    private String modified_date;
    private String patient_pic;
    private String product_pic;

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_efficacy() {
        return product_efficacy;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPoints() {
        return points;
    }

    public String getModified_date() {
        return modified_date;
    }

    public String getPatient_pic() {
        return patient_pic;
    }

    public String getProduct_pic() {
        return product_pic;
    }
}
