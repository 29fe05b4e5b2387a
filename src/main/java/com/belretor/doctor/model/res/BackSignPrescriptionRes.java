package com.belretor.doctor.model.res;

import java.util.List;

/**
 * The prescriptions to sign in one batch.
 */
public class BackSignPrescriptionRes {

    private List<String> prescriptionIds;

    public BackSignPrescriptionRes(List<String> prescriptionIds) {
        this.prescriptionIds = prescriptionIds;
    }
}
