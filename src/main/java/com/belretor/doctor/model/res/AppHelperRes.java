/*
 * Holds one String helper value behind a getter and setter.
 */
package com.belretor.doctor.model.res;

public class AppHelperRes {

    private String helper;

    public String getHelper() {
        return helper;
    }

    public void setHelper(String helper) {
        this.helper = helper;
    }
}
