package com.belretor.doctor.model.res;

/**
 * Address of an uploaded file.
 */
public class UploadImgRes {

    private String url;

    public String getUrl() {
        return url;
    }
}
