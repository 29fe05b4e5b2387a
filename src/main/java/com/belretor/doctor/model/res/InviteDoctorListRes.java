/*
 * Holds one invited doctor's avatar, name, title, department and hospital as strings, plus an int
 * flag.
 */
package com.belretor.doctor.model.res;

/**
 * A doctor invited by the current doctor.
 */
public class InviteDoctorListRes {

    private String avatar;
    private String real_name;
    private String title_name;
    private String depart_name;
    private String hosname;
    /**
     * is_auth is a primitive int, so an unset flag reads 0; the values it takes are not defined in
     * this class.
     */
    private int is_auth;

    public String getAvatar() {
        return avatar;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getTitle_name() {
        return title_name;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public String getHosname() {
        return hosname;
    }

    public int getIs_auth() {
        return is_auth;
    }
}
