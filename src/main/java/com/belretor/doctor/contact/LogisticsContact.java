/*
 * Declares a logistics lookup by code string. Its result reaches the view as a bare LogisticsRes
 * on success, or as a getLogisticsError call with no arguments.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.LogisticsRes;

public interface LogisticsContact {
    interface ILogisticsPresenter extends BasePresenter{
        void getLogistics(String code);
    }

    interface ILogisticsView extends BaseView{
        void getLogisticsSuccess(LogisticsRes result);
        void getLogisticsError();
    }
}
