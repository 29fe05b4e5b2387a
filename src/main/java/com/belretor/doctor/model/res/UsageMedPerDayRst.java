/*
 * One option that pairs a display name with a code, both strings.
 */
package com.belretor.doctor.model.res;

/**
 * A usage or daily-dose option.
 */
public class UsageMedPerDayRst {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
