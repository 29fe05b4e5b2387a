/*
 * Declares an acupoint search by name with the page number passed as a string. The first page and
 * further pages return through separate view callbacks, and one onFailure covers both calls.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.CBAcupointSearchRes;

import java.util.List;

public interface CBAcupointSearchContact {

    interface ICBAcupointSearchView extends BaseView {

        void getAcupointSuccess( List<CBAcupointSearchRes.AcupointsBean> rsts);
        void getAcupointMoreSuccess( List<CBAcupointSearchRes.AcupointsBean> rsts);

        void onFailure();

    }

    interface ICBAcupointSearchPresenter extends BasePresenter {

        void getAcupoint(String name, String pageNo);
        void getAcupointMore(String name, String pageNo);

    }

}
