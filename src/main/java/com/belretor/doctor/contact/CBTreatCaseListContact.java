/*
 * Pairs a view and presenter for keyword search of VerifysBean entries from CBTreatCaseRes, with a
 * first request and a follow-on "more" request.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.CBTreatCaseRes;

import java.util.List;

public interface CBTreatCaseListContact {
    interface ICBTreatCaseListView extends BaseView{
        void getVerifyListSuccess(List<CBTreatCaseRes.VerifysBean> verifys);
        void getVerifyListMoreSuccess(List<CBTreatCaseRes.VerifysBean> verifys);
        /**
         * The only failure callback declared, so both requests share it.
         */
        void onFailure();
    }
    interface ICBTreatCaseListPresenter extends BasePresenter{
        void getVerifyList(String keyword);
        void getVerifyListMore(String keyword);
    }
}
