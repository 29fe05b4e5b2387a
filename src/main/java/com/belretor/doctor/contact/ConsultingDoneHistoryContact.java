/*
 * Pairs a view and presenter that list finished consults with a "more" call. Neither request takes
 * parameters, so any filter and page state sits in the implementation.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.GetConsultsRst;

import java.util.List;

public interface ConsultingDoneHistoryContact {
    interface IConsultingDoneHistoryView extends BaseView {
        void getConsultsSuccess(List<GetConsultsRst.Data> data);
        void getMoreConsultsSuccess(List<GetConsultsRst.Data> data);
        void onFailure();
    }

    interface IConsultingDoneHistoryPresenter extends BasePresenter {
        void getConsults();
        void getConsultsMore();
    }
}
