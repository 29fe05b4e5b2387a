/*
 * Holds a folder id and its new name, set separately. Neither is checked for null or empty values.
 */
package com.belretor.doctor.model.req;

/**
 * Renames a case folder.
 */
public class UpdateCaseFolderInfoReq {

    private String folderid;
    private String foldername;

    public void setFolderid(String folderid) {
        this.folderid = folderid;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }
}
