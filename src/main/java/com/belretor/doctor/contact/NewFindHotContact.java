/*
 * Declares a single-request contract: the presenter fetches a list of hot discovery items, and the
 * view receives that list or an error callback that takes no argument.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.FindHotRes;

import java.util.List;

public interface NewFindHotContact {

    interface INewFindHotView extends BaseView {

        void getNewFindHotSuccess(List<FindHotRes> findHotRes);

        void getError();

    }

    interface INewFindHotPresenter extends BasePresenter {

        void getNewFindHot();

    }
}
