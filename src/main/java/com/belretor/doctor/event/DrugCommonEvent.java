/*
 * Event pairing a list of DrugCommonModel items with an int preType, both set in the constructor
 * and replaceable through setters.
 */
package com.belretor.doctor.event;

import com.belretor.doctor.bean.DrugCommonModel;

import java.util.List;

/**
 * desc: 西药常用处方-继续开药 继续开贴
 */

public class DrugCommonEvent {
    private List<DrugCommonModel> listBean  ;
    private int preType;

    public DrugCommonEvent(List<DrugCommonModel> listBean, int preType) {
        // The list reference is stored as passed, so the sender and every receiver share the same
        // list.
        this.listBean = listBean;
        this.preType = preType;
    }

    public List<DrugCommonModel> getListBean() {
        return listBean;
    }

    public void setListBean(List<DrugCommonModel> listBean) {
        this.listBean = listBean;
    }

    public int getPreType() {
        return preType;
    }

    public void setPreType(int preType) {
        this.preType = preType;
    }
}
