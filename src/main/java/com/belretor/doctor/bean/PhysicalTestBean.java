/*
 * Holds a result text and a result URL; only result has a setter, so resultUrl stays null unless
 * filled by reflection.
 */
package com.belretor.doctor.bean;

/**
 * Payload of a physical-test result card.
 */
public class PhysicalTestBean {

    private String result;
    private String resultUrl;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultUrl() {
        return resultUrl;
    }
}
