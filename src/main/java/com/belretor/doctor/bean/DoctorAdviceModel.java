/*
 * Pairs an advice text, fixed at construction because it has no setter, with a tick flag that
 * starts false and changes only through setSelect.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;

/**
 * A doctor's advice text and whether it is ticked.
 */
public class DoctorAdviceModel implements Serializable {

    private String text;
    private boolean select;

    public DoctorAdviceModel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
