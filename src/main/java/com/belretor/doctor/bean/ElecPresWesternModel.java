/*
 * Serializable western drug line: a DrugInfo, a double quantity, usage, frequency and everyEat
 * text, the usage and frequency codes, a dose unit and an int dose type. It has no constructor of
 * its own, so fields start as null, 0 or 0.0 and are filled through setters.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;

/**
 * Description: 西药详细
 */

public class ElecPresWesternModel implements Serializable {

    private DrugInfo drugInfo;
    private double number;
    private String usage;
    private String frequency;
    private String everyEat;

    /**
     * usage_code and MedPerDayCode carry codes next to the usage and frequency text; they share
     * their names with the DrugsDetail fields.
     */
    private String usage_code;
    private String MedPerDayCode;
    private String MedPerDosUnit;
    /**
     * An int starting at 0; this class does not define its values.
     */
    private int medperdos_type;

    public DrugInfo getDrugInfo() {
        return drugInfo;
    }

    public void setDrugInfo(DrugInfo drugInfo) {
        this.drugInfo = drugInfo;
    }

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getEveryEat() {
        return everyEat;
    }

    public void setEveryEat(String everyEat) {
        this.everyEat = everyEat;
    }

    public String getUsage_code() {
        return usage_code;
    }

    public void setUsage_code(String usage_code) {
        this.usage_code = usage_code;
    }

    public String getMedPerDayCode() {
        return MedPerDayCode;
    }

    public void setMedPerDayCode(String medPerDayCode) {
        MedPerDayCode = medPerDayCode;
    }

    public String getMedPerDosUnit() {
        return MedPerDosUnit;
    }

    public void setMedPerDosUnit(String medPerDosUnit) {
        MedPerDosUnit = medPerDosUnit;
    }

    public int getMedperdos_type() {
        return medperdos_type;
    }

    public void setMedperdos_type(int medperdos_type) {
        this.medperdos_type = medperdos_type;
    }
}
