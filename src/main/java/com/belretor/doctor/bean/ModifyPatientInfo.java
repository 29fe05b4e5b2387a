/*
 * Mutable holder for the patient fields a doctor can edit, keyed by userid, with one getter and
 * setter per field and no validation or defaults beyond Java's.
 */
package com.belretor.doctor.bean;

/**
 * Patient fields the doctor edits.
 */
public class ModifyPatientInfo {

    private String userid;
    private String remark;
    private String medical_history;
    private String allergy_history;
    /**
     * Height and weight are kept as text, so any unit or format passes through unchecked, unlike
     * age and gender, which are ints.
     */
    private String height;
    private String weight;
    /**
     * Age and gender default to 0 when never set, so an unset value cannot be told apart from a
     * real 0.
     */
    private int age;
    private int gender;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMedical_history() {
        return medical_history;
    }

    public void setMedical_history(String medical_history) {
        this.medical_history = medical_history;
    }

    public String getAllergy_history() {
        return allergy_history;
    }

    public void setAllergy_history(String allergy_history) {
        this.allergy_history = allergy_history;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
