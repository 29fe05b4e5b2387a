package com.belretor.doctor.bean;

/**
 * A patient as a web page hands it to the chat.
 */
public class WebPatientBean {

    private String userid;
    private String gender;
    private String age;
    private String name;
    private String telephone;

    public String getUserid() {
        return userid;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }
}
