package com.belretor.doctor.model.res;

/**
 * Drugs that break a compatibility rule (isorforbid tells which rule).
 */
public class CheckDrugRuleRst {

    private String medicines;
    private int isorforbid;

    public String getMedicines() {
        return medicines;
    }

    public int getIsorforbid() {
        return isorforbid;
    }
}
