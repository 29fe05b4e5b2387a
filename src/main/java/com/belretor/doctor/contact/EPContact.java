/*
 * Pairs a base view and presenter for submitting an order. The presenter handles drug rule checks,
 * consult status checks, freight and price rate requests, and inserting a manual order with its
 * path types. The view also supplies a drug source code and an AgainEvent when asked.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.bean.AgainEvent;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.model.req.CheckDrugRuleReq;
import com.belretor.doctor.model.res.CheckConsultateStatusRst;
import com.belretor.doctor.model.res.CheckDrugRuleRst;
import com.belretor.doctor.model.res.InsertManualOrder;

import java.util.List;

public interface EPContact {
    interface IEPBaseView extends BaseView{
        void onFailure();
        void onInsertManualOrderSuccess(String orderId, String consultId, int type);
        String getDrugSourceCode();
        /**
         * Receives the per-drug rule results together with a message string in one call.
         */
        void checkDrugRuleSuccess(List<CheckDrugRuleRst> results, String message);
        void onCheckConsultateStatusSuccess(CheckConsultateStatusRst results);
        void onCommitFailure();
        AgainEvent getAgainEvent();
        void onGetPriceRateSuccess();
    }
    interface IEPBasePresenter extends BasePresenter{
        void insertManualOrder(List<PathType> pathTypes, InsertManualOrder order,int type);
        void checkDrugRule(List<CheckDrugRuleReq> reqs);
        void checkConsultateStatus();
        void getOrderFreight();
        void getPriceRate();
    }
}
