/*
 * Bundles the patient, doctor and product details of one recommendation. Each field has its own
 * setter and none has a getter. No value is checked, and none is derived from another.
 */
package com.belretor.doctor.model.req;

/**
 * Records a product recommended to a patient.
 */
public class InsertRecommendDrugReq {

    /**
     * The patient fields are kept exactly as they were passed to their setters.
     */
    private String patient_id;
    private String doc_id;
    private String patient_name;
    private String patient_pic;
    private String product_id;
    private String product_name;
    private String product_efficacy;
    private String product_pic;
    /**
     * Stored as a double, so a price such as 0.1 may not be held exactly. It is 0.0 when unset.
     */
    private double product_price;
    /**
     * Also a double that defaults to 0.0. It is set separately from product_price, and no link
     * between the two is kept.
     */
    private double points;

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_pic(String patient_pic) {
        this.patient_pic = patient_pic;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_efficacy(String product_efficacy) {
        this.product_efficacy = product_efficacy;
    }

    public void setProduct_pic(String product_pic) {
        this.product_pic = product_pic;
    }

    public void setProduct_price(double product_price) {
        this.product_price = product_price;
    }

    public void setPoints(double points) {
        this.points = points;
    }
}
