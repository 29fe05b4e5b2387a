/*
 * Declares the contract for a prescription audit list. Both presenter requests filter by an int
 * order type, begin and end time strings, and a doctor id. The view gets the first set of results,
 * more results, or a failure.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.VerifyOrderRes;

import java.util.List;

public interface PrescriptionAuditContact {

    interface IPrescriptionAuditView extends BaseView{

        /**
         * 查询处方审核列表成功
         * */
        void getVerifyOrderListSuccess(List<VerifyOrderRes> orders);

        /**
         * 查询更多处方审核列表成功
         * */
        void getVerifyOrderMoreListSuccess(List<VerifyOrderRes> orders);

        /**
         * 查询数据失败
         * */
        void onFailure();

    }

    interface IPrescriptionAuditPrtesenter extends BasePresenter{

        /**
         * 查询处方审核列表
         * */
        void getVerifyOrderList(int orderType, String beginTime, String endTime, String doctorId);

        /**
         * 查询更多处方审核列表
         * */
        void getVerifyOrderMoreList(int orderType, String beginTime, String endTime, String doctorId);

    }

}
