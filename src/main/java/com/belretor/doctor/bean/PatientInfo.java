/*
 * Mutable, Serializable description of a patient with one getter and setter per field and no
 * checks. Age is a String here, while ModifyPatientInfo keeps age as an int, so moving a value
 * between them needs a conversion.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;

/**
 * The patient a prescription is written for.
 */
public class PatientInfo implements Serializable {

    private String id;
    private String username;
    private String age;
    private String tel;
    private String diagnosis;
    private String zhenduan;
    /**
     * Gender and role default to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int gender;
    private int role;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getZhenduan() {
        return zhenduan;
    }

    public void setZhenduan(String zhenduan) {
        this.zhenduan = zhenduan;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
