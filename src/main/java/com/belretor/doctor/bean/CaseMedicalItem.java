/*
 * Serializable case record: a string id, visit time, diagnosis, remark, doctor user id and disease
 * name, two int type codes, a list of PathType entries and a list of CaseMedicalDrugModel drug
 * lines. The accessors read and write the fields directly with no checks.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 病例OBJECT
 */

public class CaseMedicalItem implements Serializable {

    private String caseid;
    private String visittime;
    private String diagnosis;

    /**
     * visittype and prescrtype start at 0 until set; this class does not define their codes.
     */
    private int visittype;

    private int prescrtype;
    private String remark;//处方备注

    private String docuserid;

    private String diseaseName;
    /**
     * Both lists start empty, so the getters return a usable list on a fresh object; the setters
     * replace the reference, and passing null makes the matching getter return null.
     */
    private List<PathType> pathTypes = new ArrayList<>();
    private List<CaseMedicalDrugModel> caseMedicalDrugModels = new ArrayList<>();

    public String getCaseid() {
        return caseid;
    }

    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    public String getVisittime() {
        return visittime;
    }

    public void setVisittime(String visittime) {
        this.visittime = visittime;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public int getVisittype() {
        return visittype;
    }

    public void setVisittype(int visittype) {
        this.visittype = visittype;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public List<CaseMedicalDrugModel> getCaseMedicalDrugModels() {
        return caseMedicalDrugModels;
    }

    /**
     * Stores the caller's list itself; later changes to that list show through
     * getCaseMedicalDrugModels.
     */
    public void setCaseMedicalDrugModels(List<CaseMedicalDrugModel> caseMedicalDrugModels) {
        this.caseMedicalDrugModels = caseMedicalDrugModels;
    }

    public List<PathType> getPathTypes() {
        return pathTypes;
    }

    public void setPathTypes(List<PathType> pathTypes) {
        this.pathTypes = pathTypes;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDocuserid() {
        return docuserid;
    }

    public void setDocuserid(String docuserid) {
        this.docuserid = docuserid;
    }

    public int getPrescrtype() {
        return prescrtype;
    }

    public void setPrescrtype(int prescrtype) {
        this.prescrtype = prescrtype;
    }
}
