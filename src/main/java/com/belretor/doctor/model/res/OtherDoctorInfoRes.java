/*
 * Holds a doctor's profile as seen by another user: identity, contact and workplace text, a points
 * score, an int auth flag, a list of service evaluations and a PennantLabel summary. Unlike most
 * classes in this package it does not implement Serializable, so writing an instance through Java
 * object serialization throws NotSerializableException. Every method only stores or returns a
 * field.
 */
package com.belretor.doctor.model.res;

import java.util.List;

public class OtherDoctorInfoRes {
    /**
     * user_id is a String. age, gender and is_auth are ints that read back as 0 when unset.
     */
    private String user_id;
    private String username;
    private int age;
    private int gender;
    private String real_name;
    private String mobile;
    private String hosname;
    private String title_name;
    private String depart_name;
    private String referhosname;
    private String avatar;
    private String talktoken;
    private String expert;
    private String personalinfo;
    /**
     * points is a double, so a fractional score such as 4.5 is kept as set.
     */
    private double points;

    /**
     * The getter returns the stored list itself, or null when nothing was set, and the setter
     * keeps the caller's reference rather than a copy.
     */
    public List<ServiceEvaluateRes> getServiceevaluationlist() {
        return serviceevaluationlist;
    }

    public void setServiceevaluationlist(List<ServiceEvaluateRes> serviceevaluationlist) {
        this.serviceevaluationlist = serviceevaluationlist;
    }

    private List<ServiceEvaluateRes> serviceevaluationlist;

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    private int is_auth;

    /**
     * presentebanner holds one PennantLabel, which carries an int count and a list of banner
     * items, each with its own count.
     */
    public PennantLabel getPresentebanner() {
        return presentebanner;
    }

    public void setPresentebanner(PennantLabel presentebanner) {
        this.presentebanner = presentebanner;
    }

    private PennantLabel presentebanner;

    public double getPoints() {
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }



    public String getPersonalinfo() {
        return personalinfo;
    }

    public void setPersonalinfo(String personalinfo) {
        this.personalinfo = personalinfo;
    }



    public String getExpert() {
        return expert;
    }

    public void setExpert(String expert) {
        this.expert = expert;
    }



    public String getTalktoken() {
        return talktoken;
    }

    public void setTalktoken(String talktoken) {
        this.talktoken = talktoken;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHosname() {
        return hosname;
    }

    public void setHosname(String hosname) {
        this.hosname = hosname;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public void setDepart_name(String depart_name) {
        this.depart_name = depart_name;
    }

    public String getReferhosname() {
        return referhosname;
    }

    public void setReferhosname(String referhosname) {
        this.referhosname = referhosname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
