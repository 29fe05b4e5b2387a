/*
 * Declares the contracts for loading hot and common types; both presenter calls take no arguments,
 * and both answers arrive as a HotKeywordRes, each with its own error callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.HotKeywordRes;

public interface SearchProductMainContact {
    interface ISearchProductMainView extends BaseView {
        void getHotSuccess(HotKeywordRes result);

        void getHotError();


        void getCommonTypeSuccess(HotKeywordRes result);

        void getCommonTypeError();
    }

    interface ISearchProductMainPresenter extends BasePresenter {
        void getHotType();
        void getCommonType();
    }
}
