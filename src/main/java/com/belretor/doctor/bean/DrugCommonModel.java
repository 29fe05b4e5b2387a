/*
 * Serializable drug line held in the pieces list of AgainEvent: a DrugInfo, a double quantity, a
 * dosage form string, int flags and two boolean markers, all set through plain accessors.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;

public class DrugCommonModel implements Serializable {

    private DrugInfo drugInfo;
    /**
     * A double, so fractional quantities are kept; it is 0.0 until setNumber runs.
     */
    private double number;
    private String dosageForm;
    /**
     * isToxicity, isOrForbid and isDoubleSign are ints starting at 0; this class gives no meaning
     * to their values.
     */
    private int isToxicity;
    //是否配伍禁忌
    private int isOrForbid;
    private int isDoubleSign;
    private int medperdos_type;
    /**
     * Both booleans start false; their setters drop the is prefix, as in setCongBaoTurn and
     * setNotExist.
     */
    private boolean isCongBaoTurn;
    private boolean isNotExist;

    public boolean isCongBaoTurn() {
        return isCongBaoTurn;
    }

    public void setCongBaoTurn(boolean congBaoTurn) {
        isCongBaoTurn = congBaoTurn;
    }

    public boolean isNotExist() {
        return isNotExist;
    }

    public void setNotExist(boolean notExist) {
        isNotExist = notExist;
    }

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

    public int getMedperdos_type() {
        return medperdos_type;
    }

    public void setMedperdos_type(int medperdos_type) {
        this.medperdos_type = medperdos_type;
    }
}
