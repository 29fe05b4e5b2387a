package com.belretor.doctor.model.res;

/**
 * Result of a knowledge-base collect: statu "error" puts the message in data, else data is the collect id.
 */
public class CBCollectSaveRes {

    private String statu;
    private String data;

    public String getStatu() {
        return statu;
    }

    public String getData() {
        return data;
    }
}
