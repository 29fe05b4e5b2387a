package com.belretor.doctor.model.req;

/**
 * Asks for the QR code patients scan to add the doctor.
 */
public class QrCodeReq {

    private int type;

    public QrCodeReq(int type) {
        this.type = type;
    }
}
