/*
 * Declares the billing overview contract. The presenter loads details for a start and end date
 * given as strings, derives invite data from a loaded GetBillingDetailsRst, and fetches help text.
 * The view receives the details, four separately computed score strings, the help result or its
 * error, and a general failure.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.BillHelpRes;
import com.belretor.doctor.model.res.GetBillingDetailsRst;

public interface BillContact {

    interface IBillView extends BaseView {

        void onGetBillingDetailsSuccess(GetBillingDetailsRst rst);
        void onFailure();

        void onCaculateTotalScore(String score);
        void onCaculateTotalPrescrScore(String score);
        void onCaculateTotalConsulateScore(String score);
        void onCaculateTotalInviteScore(String score);
        void getBillingDetailsHelpSuccess(BaseResult<BillHelpRes> mResult);
        void getBillingDetailsHelpError();
    }

    interface IBillPresenter extends BasePresenter {

        void getBillingDetails(String startDate,String endDate);
        /**
         * Takes an already fetched result instead of dates, so it is meant to run after
         * getBillingDetails has delivered one.
         */
        void getInviteList(GetBillingDetailsRst rst);
        void getBillingDetailsHelp();
    }
}
