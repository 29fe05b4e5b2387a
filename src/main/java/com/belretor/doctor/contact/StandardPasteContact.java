/*
 * Declares the contracts for loading the standard paste list with no arguments; the view receives
 * the bare list of GetStandardPasteRst or a failure callback without details.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.GetStandardPasteRst;

import java.util.List;

public interface StandardPasteContact {
    interface IStandPasteView extends BaseView {
        void onGetStandardPasteListSuccess(List<GetStandardPasteRst> result);
        void onFailure();
    }

    interface IStandPastePresenter extends BasePresenter {
        void getStandardPasteList();
    }
}
