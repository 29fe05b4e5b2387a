/*
 * Holds three strings (an update time, a functional text and a version) with plain accessors. Each
 * is null until set, and nothing here parses or compares the version.
 */
package com.belretor.doctor.model.res;

public class VersionFunctionalsRes {

    private String update_time;
    private String functional;
    private String version;

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getFunctional() {
        return functional;
    }

    public void setFunctional(String functional) {
        this.functional = functional;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
