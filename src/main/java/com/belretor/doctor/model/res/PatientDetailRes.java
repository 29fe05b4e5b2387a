/*
 * Holds a patient's profile, visit and case counts, and machine info, and implements Serializable.
 * The id, remark, height, weight, gender, age and both histories have setters, so the object can
 * be edited in place. Nickname, mobile, photo, the counts, the machine fields and the first visit
 * time can only be read.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;

/**
 * Details of a patient.
 */
public class PatientDetailRes implements Serializable {

    private String patientid;
    private String nickname;
    private String remark;
    private String mobile;
    private String photopath;
    /**
     * height and weight are strings, so numeric checks or unit conversion need parsing first.
     */
    private String height;
    private String weight;
    /**
     * gender and age are primitive ints, so 0 is the unset value and cannot be told apart from a
     * real 0.
     */
    private int gender;
    private int age;
    /**
     * visitformnum and caseinfonum are primitive ints with no setters, so they read 0 when unset
     * and cannot be changed after loading except reflectively.
     */
    private int visitformnum;
    private int caseinfonum;
    private String medical_history;
    private String allergy_history;
    private String machineid;
    private String machineaddress;
    private String firstvisittime;

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhotopath() {
        return photopath;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getVisitformnum() {
        return visitformnum;
    }

    public int getCaseinfonum() {
        return caseinfonum;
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

    public String getMachineid() {
        return machineid;
    }

    public String getMachineaddress() {
        return machineaddress;
    }

    public String getFirstvisittime() {
        return firstvisittime;
    }
}
