/*
 * Declares the contracts for loading service evaluations by id and then loading more of them; each
 * call has its own success callback, and both share one failure callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.ServiceEvaluateRes;

import java.util.List;

public interface ServiceEvaluateContact {

    interface IServiceEvaluateView extends BaseView {
        void onGetServiceEvaluateListSuccess(List<ServiceEvaluateRes> result);
        void onGetMoreServiceEvaluateListSuccess(List<ServiceEvaluateRes> result);
        void onFailure();
    }

    interface IServiceEvaluatePresenter extends BasePresenter {
        void getServiceEvaluateList(String id);
        void getMoreServiceEvaluateList(String id);
    }
}
