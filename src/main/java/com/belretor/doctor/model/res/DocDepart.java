/*
 * Exposes a department's int id, name and boxcodes through getters only.
 */
package com.belretor.doctor.model.res;

/**
 * A hospital department.
 */
public class DocDepart {

    private int depart_id;
    private String depart_name;
    /**
     * A single String that this class does not split or parse.
     */
    private String boxcodes;

    public int getDepart_id() {
        return depart_id;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public String getBoxcodes() {
        return boxcodes;
    }
}
