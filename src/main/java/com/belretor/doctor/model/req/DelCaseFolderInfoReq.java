/*
 * Serializable request holding only the folderid of a case folder, null until set.
 */
package com.belretor.doctor.model.req;

import java.io.Serializable;

public class DelCaseFolderInfoReq implements Serializable {

    private String folderid;

    public String getFolderid() {
        return folderid;
    }

    public void setFolderid(String folderid) {
        this.folderid = folderid;
    }
}
