/*
 * Serializable record of one drug line inside a case record: a DrugInfo, a numeric quantity, text
 * fields for dosage form, frequency, per-dose amount and unit, and int flags. It has no
 * constructor of its own, so every field starts at null, 0 or 0.0 until a setter runs.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;

public class CaseMedicalDrugModel implements Serializable {

    private DrugInfo drugInfo;
    /**
     * Kept as a double, so fractional quantities such as 2.5 are held as given.
     */
    private double number;
    private String dosageForm;
    private String frequency;//每日次数
    private String every_eat;
    /**
     * The three flags are ints whose meanings this class does not define; they start at 0.
     */
    private int isToxicity;
    private int isOrForbid;
    private int isDoubleSign;
    /**
     * The per-dose amount is text, with its unit in medperdos_unit and an int kind in
     * medperdos_type, so nothing here parses or checks it.
     */
    private String medperdos;
    private String medperdos_unit;
    private int medperdos_type;

    public String getDosageForm() {
        return dosageForm;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public DrugInfo getDrugInfo() {
        return drugInfo;
    }

    public void setDrugInfo(DrugInfo drugInfo) {
        this.drugInfo = drugInfo;
    }

    public int getIsOrForbid() {
        return isOrForbid;
    }

    public void setIsOrForbid(int isOrForbid) {
        this.isOrForbid = isOrForbid;
    }

    public int getIsDoubleSign() {
        return isDoubleSign;
    }

    public void setIsDoubleSign(int isDoubleSign) {
        this.isDoubleSign = isDoubleSign;
    }

    public int getIsToxicity() {
        return isToxicity;
    }

    public void setIsToxicity(int isToxicity) {
        this.isToxicity = isToxicity;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getEvery_eat() {
        return every_eat;
    }

    public void setEvery_eat(String every_eat) {
        this.every_eat = every_eat;
    }

    public String getMedperdos() {
        return medperdos;
    }

    public void setMedperdos(String medperdos) {
        this.medperdos = medperdos;
    }

    public String getMedperdos_unit() {
        return medperdos_unit;
    }

    public void setMedperdos_unit(String medperdos_unit) {
        this.medperdos_unit = medperdos_unit;
    }

    public int getMedperdos_type() {
        return medperdos_type;
    }

    public void setMedperdos_type(int medperdos_type) {
        this.medperdos_type = medperdos_type;
    }
}
