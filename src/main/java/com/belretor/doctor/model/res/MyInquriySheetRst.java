package com.belretor.doctor.model.res;

/**
 * An inquiry-sheet template of the doctor ("-1" marks the general entry).
 */
public class MyInquriySheetRst {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
