/*
 * Declares the contracts for loading herbs categories with no arguments; the view receives a list
 * of GetHerbsCategoryRst or a failure callback without details.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.GetHerbsCategoryRst;

import java.util.List;

public interface WesternDrugListContact {
    interface IWesternDrugListView extends BaseView {
        void onGetHerbsCategorySuccess(List<GetHerbsCategoryRst> herbsCategories);
        void onFailure();
    }

    interface IWesternDrugListPresenter extends BasePresenter {
        void getHerbsCategory();
    }
}
