package com.belretor.doctor.model.res;

/**
 * The QR code patients scan to add the doctor.
 */
public class QrCodeRes {

    private String url;

    public String getUrl() {
        return url;
    }
}
