/*
 * Presenter for the western-medicine prescription screen that only holds state and makes no
 * requests. It creates a user detail, a drug list, an order and a user list once at construction
 * and exposes each one through a getter.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.DrugsDetail;
import com.belretor.doctor.contact.EPFmWesternContact;
import com.belretor.doctor.model.res.InsertManualOrder;

import java.util.ArrayList;
import java.util.List;

public class EPFmWesternPresenter extends BasePresenterImpl<EPFmWesternContact.IEPFmWesternView> implements EPFmWesternContact.IEPFmWesternPresenter {

    private InsertManualOrder.UserDetail userDetail;
    private List<DrugsDetail> drugsList;
    private InsertManualOrder insertManualOrderList;
    private List<InsertManualOrder.UserDetail> userList;

    public EPFmWesternPresenter(EPFmWesternContact.IEPFmWesternView view) {
        super(view);
        this.userDetail = new InsertManualOrder.UserDetail();
        this.drugsList = new ArrayList<>();
        this.insertManualOrderList = new InsertManualOrder();
        this.userList = new ArrayList<>();
    }


    /**
     * Each getter returns the same live instance, so the view edits the presenter's copy directly
     * and the changes last for the presenter's lifetime.
     */
    public InsertManualOrder.UserDetail getUserDetail() {
        return userDetail;
    }

    public List<DrugsDetail> getDrugsList() {
        return drugsList;
    }

    public List<InsertManualOrder.UserDetail> getUserList() {
        return userList;
    }

    public InsertManualOrder getInsertManualOrderList() {
        return insertManualOrderList;
    }


}
