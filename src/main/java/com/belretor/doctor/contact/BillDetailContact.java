/*
 * Declares a billing detail lookup for a start and end date, passed as strings, with view
 * callbacks for the result, a failure, and one computed score string.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.GetBillingDetailsRst;

public interface BillDetailContact {

    interface IBillDetailView extends BaseView {

        void onGetBillingDetailsSuccess(GetBillingDetailsRst rst);
        void onFailure();

        void onCaculateScore(String score);
    }

    interface IBillDetailPresenter extends BasePresenter {

        void getBillingDetails(String startDate,String endDate);

    }
}
