/*
 * Mutable event built with the no-arg constructor and filled through setters: a fixed-paste flag,
 * that paste's name, id and retail price, and a list of DrugCommonModel items. Every field keeps
 * its default (false or null) until its setter is called.
 */
package com.belretor.doctor.event;

import com.belretor.doctor.bean.DrugCommonModel;

import java.util.List;

public class FixedPasteSelectEvent {

    private boolean isFixedPaste;
    /**
     * retailPrice is a boxed Double, so it stays null until set, and unboxing it before then
     * throws NullPointerException.
     */
    private Double retailPrice;
    private String pasteFixedName;
    private String fixedPasteId;

    private List<DrugCommonModel> mList;

    public List<DrugCommonModel> getmList() {
        return mList;
    }

    public void setmList(List<DrugCommonModel> mList) {
        this.mList = mList;
    }

    public boolean isFixedPaste() {
        return isFixedPaste;
    }

    public void setFixedPaste(boolean fixedPaste) {
        isFixedPaste = fixedPaste;
    }

    public Double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(Double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getPasteFixedName() {
        return pasteFixedName;
    }

    public void setPasteFixedName(String pasteFixedName) {
        this.pasteFixedName = pasteFixedName;
    }

    public String getFixedPasteId() {
        return fixedPasteId;
    }

    public void setFixedPasteId(String fixedPasteId) {
        this.fixedPasteId = fixedPasteId;
    }
}
