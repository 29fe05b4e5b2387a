/*
 * Event carrying one DrugInfo, set at construction and replaceable through its setter, for
 * receivers to read with getDrugInfo.
 */
package com.belretor.doctor.event;

import com.belretor.doctor.bean.DrugInfo;

public class AddECommerceEvent {
    private DrugInfo drugInfo;

    public AddECommerceEvent(DrugInfo drugInfo) {

        this.drugInfo = drugInfo;
    }

    public DrugInfo getDrugInfo() {
        return drugInfo;
    }

    public void setDrugInfo(DrugInfo drugInfo) {
        this.drugInfo = drugInfo;
    }
}
