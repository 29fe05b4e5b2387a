/*
 * Write-only request body: foldername has no getter, so it leaves this object only through
 * reflection.
 */
package com.belretor.doctor.model.req;

/**
 * Creates a case folder.
 */
public class AddCaseFolderInfoReq {

    private String foldername;

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }
}
