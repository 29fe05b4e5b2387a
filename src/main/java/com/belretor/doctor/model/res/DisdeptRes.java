package com.belretor.doctor.model.res;

/**
 * A department of the disease list.
 */
public class DisdeptRes {

    private String deptid;
    private String deptname;

    public String getDeptid() {
        return deptid;
    }

    public String getDeptname() {
        return deptname;
    }
}
