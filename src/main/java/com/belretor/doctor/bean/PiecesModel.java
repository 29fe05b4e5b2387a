/*
 * Serializable holder for one medicine line: a dosage form, a count, the drug details and three
 * int flags. Because the class is Serializable, a non-null DrugInfo it holds must also be
 * serializable, or Java serialization of the whole PiecesModel throws NotSerializableException.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;

public class PiecesModel implements Serializable {
    private String dosageForm;
    private int number;
    private DrugInfo drugInfo;
    /**
     * The three flags are plain ints, not booleans, so any value passes through unchanged, and
     * each reads 0 until set.
     */
    private int isOrForbid;
    private int isDoubleSign;
    private int isToxicity;

    public String getDosageForm() {
        return dosageForm;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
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
}
