/*
 * Exposes a title's int id and name through getters only. When absent they default to 0 and null.
 */
package com.belretor.doctor.model.res;

/**
 * A doctor's professional title.
 */
public class DocTitle {

    private int title_id;
    private String title_name;

    public int getTitle_id() {
        return title_id;
    }

    public String getTitle_name() {
        return title_name;
    }
}
