/*
 * Holds the card's fields with plain accessors. type and message have no setter here, and
 * patientName has no getter.
 */
package com.belretor.doctor.bean;

/**
 * Payload of the dialectical-sheet chat card; status "1" = confirmed, role 2 = store patient.
 */
public class DialecticalBean {

    private String orderId;
    private String description;
    private String patientName;
    private String type;
    private String message;
    /**
     * status is a String, so compare it with equals, for example "1".equals(getStatus()), not with
     * ==.
     */
    private String status;
    /**
     * Reads 0 until setRole is called, so an unset bean never matches role 2.
     */
    private int role;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
