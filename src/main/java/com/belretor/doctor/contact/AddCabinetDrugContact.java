/*
 * Declares the contract between a cabinet drug view and its presenter. The presenter requests
 * pages by number and size, passed as strings, and the view receives the first load through
 * onGetCabinetDrugSuccess and further pages through onGetMoreCabinetDrugSuccess.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.CabinetRst;

import java.util.List;

public interface AddCabinetDrugContact {

    interface IAddCabinetDrugView extends BaseView {

        void onGetCabinetDrugSuccess(List<CabinetRst> rsts);
        void onGetMoreCabinetDrugSuccess(List<CabinetRst> rsts);
        /** A later page failed. */
        void onFailure();

    }

    interface IAddCabinetDrugPresenter extends BasePresenter {

        void getCabinetDrug(String pageNo,String pageSize);
        void getMoreCabinetDrug(String pageNo,String pageSize);

    }

}
