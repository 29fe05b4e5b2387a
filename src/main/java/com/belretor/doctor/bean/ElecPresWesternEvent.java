/*
 * Pairs a list of ElecPresWesternModel entries with an int preType; the constructor stores the
 * list reference as given, and unlike the models this class is not Serializable.
 */
package com.belretor.doctor.bean;

import java.util.List;

public class ElecPresWesternEvent {

    private List<ElecPresWesternModel> beanList;
    private int preType;

    public ElecPresWesternEvent(List<ElecPresWesternModel> beanList, int preType) {
        this.beanList = beanList;
        this.preType = preType;
    }

    public int getPreType() {
        return preType;
    }

    public void setPreType(int preType) {
        this.preType = preType;
    }

    public List<ElecPresWesternModel> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<ElecPresWesternModel> beanList) {
        this.beanList = beanList;
    }
}
