/*
 * Presenter that holds the state for a manual cabinet order: a user detail, a drug list, a user
 * list and an order object, each created once with the presenter. It makes no requests; each
 * getter returns the field itself, so callers fill and read the same instances in place.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.DrugsDetail;
import com.belretor.doctor.contact.EPFmCabinetContact;
import com.belretor.doctor.model.res.InsertManualOrder;

import java.util.ArrayList;
import java.util.List;

public class EPFmCabinetPresenter extends BasePresenterImpl<EPFmCabinetContact.IEPFmCabinetView> implements EPFmCabinetContact.IEPFmCabinetPresenter {

    /**
     * Created once and never replaced, so a reference taken through the getter stays valid for the
     * presenter's lifetime.
     */
    private InsertManualOrder.UserDetail userDetail = new InsertManualOrder.UserDetail();

    private List<DrugsDetail> drugsList = new ArrayList<>();

    private InsertManualOrder insertManualOrderList = new InsertManualOrder();

    private List<InsertManualOrder.UserDetail> userList = new ArrayList<>();

    public EPFmCabinetPresenter(EPFmCabinetContact.IEPFmCabinetView view) {
        super(view);
    }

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
