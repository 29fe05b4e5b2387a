/*
 * Declares the view and presenter contracts for fetching recommendation history from a
 * RecommendHistoryReq, answered by a wrapped list or an error.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.RecommendHistoryReq;
import com.belretor.doctor.model.res.RecommendHistoryRes;

import java.util.List;

public interface RecommendHistoryContact {
    interface IRecommendHistoryView extends BaseView {
        void getListSuccess(BaseResult<List<RecommendHistoryRes>> result);

        /**
         * The error callback takes no argument, so no failure detail reaches the view through it.
         */
        void getListError();
    }

    interface IRecommendHistoryPresenter extends BasePresenter {
        void getRecommendHistory(RecommendHistoryReq req);
    }
}
