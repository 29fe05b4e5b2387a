package com.belretor.doctor.event;

import com.belretor.doctor.bean.ModifyPatientInfo;

/**
 * Posted after a patient field was saved; type 0 remark, 1 age, 2 height, 3 weight, 4 gender, 5 medical history, 6 allergy.
 */
public class ModifyPatientEvent {

    private boolean success;
    private ModifyPatientInfo data;
    private int type;

    public ModifyPatientEvent(boolean success, ModifyPatientInfo data, int type) {
        this.success = success;
        this.data = data;
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public ModifyPatientInfo getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
