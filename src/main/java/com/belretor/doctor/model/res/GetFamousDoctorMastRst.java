/*
 * Holds one doctor entry as five read-only strings: id, name, two picture fields and a creation
 * time kept as unparsed text.
 */
package com.belretor.doctor.model.res;

/**
 * A recommended famous doctor.
 */
public class GetFamousDoctorMastRst {

    private String uid;
    private String real_name;
    private String pic_url;
    private String avatar;
    /**
     * The field is spelled creat_time, unlike create_time elsewhere in this package, and its
     * getter keeps that spelling.
     */
    private String creat_time;

    public String getUid() {
        return uid;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreat_time() {
        return creat_time;
    }
}
