package com.belretor.doctor.model.res;

/**
 * Result of marking the doctor's first reply in a group.
 */
public class FirstReplyRst {

    private int code;

    public int getCode() {
        return code;
    }
}
