/*
 * Serializable pair of an AgainEvent and a PatientInfo; both stay null until their setters run,
 * and the getters return the stored references without copying.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;

public class ElecTemporarySaveDrug implements Serializable {
    private AgainEvent againEvent;
    private PatientInfo patientInfo;

    public AgainEvent getAgainEvent() {
        return againEvent;
    }

    public void setAgainEvent(AgainEvent againEvent) {
        this.againEvent = againEvent;
    }

    public PatientInfo getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(PatientInfo patientInfo) {
        this.patientInfo = patientInfo;
    }
}
