/*
 * Pairs a view and presenter for keyword recipe search with paging, plus a detail request by id,
 * with a view callback for a DrugCommonModel list.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.model.res.CongBaoRecipeRst;

import java.util.List;

public interface CongBaoRecipeSearchContact {
    interface ICongBaoRecipeSearchView extends BaseView{
        void onGetRecipeSearchListSuccess(List<CongBaoRecipeRst.Pres> presList);
        void onGetMoreRecipeSearchListSuccess(List<CongBaoRecipeRst.Pres> presList);
        void onTurnCongBaoDrugSuccess(List<DrugCommonModel> drugList);
        void onFailure();
    }
    interface ICongBaoRecipeSearchPresenter extends BasePresenter{
        void getRecipeSearchList(String keyword);
        void getRecipeDetail(String id);
        /**
         * Takes only the keyword, so the implementation tracks which page comes next.
         */
        void getMoreRecipeSearchList(String keyword);
    }
}
