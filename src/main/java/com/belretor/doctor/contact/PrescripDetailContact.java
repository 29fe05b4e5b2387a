/*
 * Declares a one-request contract that fetches one prescription's detail by record id. The view
 * declares only the success callback, with no failure method.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.PrescripDetailRes;

public interface PrescripDetailContact {

    interface IPrescripDetailView extends BaseView{

        void getDetailSuccess(PrescripDetailRes prescripDetail);

    }

    interface IPrescripDetailPresenter extends BasePresenter{

        /**
         * 根据记录id获取处方笺详情
         * */
        void getDetail(String prescripId);

    }


}
