/*
 * A read-only location with no setters or constructor, so latitude, longitude and address keep
 * 0.0, 0.0 and null unless filled by reflection.
 */
package com.belretor.doctor.bean;

/**
 * A shared location.
 */
public class LatLongBean {

    private double latitude;
    private double longitude;
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
