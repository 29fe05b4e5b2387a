/*
 * Declares a presenter request for the meridian list and view callbacks that receive a list of
 * CBAcupointRes or a failure signal.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.CBAcupointRes;

import java.util.List;

public interface CBAcupointListContact {

    interface ICBAcupointListView extends BaseView {

        void getMeridianSuccess(List<CBAcupointRes> rsts);

        void onFailure();

    }

    interface ICBAcupointListPresenter extends BasePresenter {

        void getMeridian();

    }

}
