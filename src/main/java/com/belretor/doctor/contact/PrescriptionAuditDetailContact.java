/*
 * Declares the contract for one prescription audit. The presenter fetches the order detail by id
 * or sends an audit request object. The view receives the detail, a send-success callback that
 * takes no argument, or onFailure, its only failure callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.req.VerifyOrderReq;
import com.belretor.doctor.model.res.VerifyOrderDetail;

public interface PrescriptionAuditDetailContact {

    interface IPrescriptionAuditDetailView extends BaseView{

        /**
         * 查询处方审核详情成功
         * */
        void getVerifyOrderDetailSuccess(VerifyOrderDetail order);

        /**
         * 发送处方审核成功
         * */
        void sendVerifyOrderSuccess();

        /**
         * 查询失败
         * */
        void onFailure();

    }

    interface IPrescriptionAuditDetailPresenter extends BasePresenter{

        /**
         * 查询处方审核详情
         * */
        void getVerifyOrderDetail(String orderId);

        /**
         * 发送处方审核
         * */
        void sendVerifyOrder(VerifyOrderReq verifyOrderReq);

    }

}
