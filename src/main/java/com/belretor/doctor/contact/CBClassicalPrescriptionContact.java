/*
 * Pairs a view and presenter for keyword search of classical prescriptions, split into a first
 * request and a "more" request.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.CBClassicalPrescriptionRes;

import java.util.List;

public interface CBClassicalPrescriptionContact {
    interface ICBClassicalPrescriptionView extends BaseView {
        void getClassicalSuccess(List<CBClassicalPrescriptionRes.ClassicalsBean> classicals);
        void getClassicalMoreSuccess(List<CBClassicalPrescriptionRes.ClassicalsBean> classicals);
        void onFailure();
    }
    interface ICBClassicalPrescriptionPresenter extends BasePresenter{
        void getClassical(String keyword);
        /**
         * Takes no page argument, so any paging position must be held by the implementation rather
         * than passed in.
         */
        void getClassicalMore(String keyword);
    }
}
