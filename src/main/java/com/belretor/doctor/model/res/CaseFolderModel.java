/*
 * Exposes a folder's id, name and doccasecount through getters only.
 */
package com.belretor.doctor.model.res;

/**
 * A case folder with its case count.
 */
public class CaseFolderModel {

    private String folderid;
    private String foldername;
    /**
     * An int that defaults to 0, so an unfilled count reads as an empty folder.
     */
    private int doccasecount;

    public String getFolderid() {
        return folderid;
    }

    public String getFoldername() {
        return foldername;
    }

    public int getDoccasecount() {
        return doccasecount;
    }
}
