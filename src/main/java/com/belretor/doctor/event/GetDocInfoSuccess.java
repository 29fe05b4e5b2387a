package com.belretor.doctor.event;

/**
 * Posted when the doctor's profile has been loaded.
 */
public class GetDocInfoSuccess {

    private boolean success;

    public GetDocInfoSuccess(boolean success) {
        this.success = success;
    }
}
