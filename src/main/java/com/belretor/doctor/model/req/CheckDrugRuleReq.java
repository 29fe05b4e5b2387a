/*
 * Serializable wrapper for a single Medicines string, null until it is set.
 */
package com.belretor.doctor.model.req;

import java.io.Serializable;

public class CheckDrugRuleReq implements Serializable {

    private String Medicines;

    public String getMedicines() {
        return Medicines;
    }

    public void setMedicines(String medicines) {
        Medicines = medicines;
    }
}
