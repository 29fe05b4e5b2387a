/*
 * Holds a pulse result as strings only, heart rate included, so no numeric check is made. Only
 * time has a setter; the other fields stay null unless filled by reflection.
 */
package com.belretor.doctor.bean;

/**
 * Payload of a pulse-diagnosis result card.
 */
public class PulseBean {

    private String resultUrl;
    private String constitutionJudgment;
    private String visceraJudgment;
    private String heartRate;
    private String time;

    public String getResultUrl() {
        return resultUrl;
    }

    public String getConstitutionJudgment() {
        return constitutionJudgment;
    }

    public String getVisceraJudgment() {
        return visceraJudgment;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
