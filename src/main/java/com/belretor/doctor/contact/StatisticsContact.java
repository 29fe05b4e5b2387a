/*
 * Declares the contracts for fetching statistics between a start and an end time given as int
 * values; the view has only a success callback, taking a wrapped list.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.StatisticsRes;

import java.util.List;

public interface StatisticsContact {
    interface IStatisticsView extends BaseView {
        void getStatisticsSuccess(BaseResult<List<StatisticsRes>> result);
    }

    interface IStatisticsPresenter extends BasePresenter {
        void getStatistics(int startTime, int endTime);
    }
}
