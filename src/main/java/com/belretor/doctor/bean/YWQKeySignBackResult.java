package com.belretor.doctor.bean;

/**
 * Result the signing SDK returns; status "0" means signed.
 */
public class YWQKeySignBackResult {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
