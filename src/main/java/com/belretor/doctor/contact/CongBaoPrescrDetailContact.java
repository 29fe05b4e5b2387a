/*
 * Pairs a view and presenter for prescription detail. getCongBaoPrescDetail and getSyndromeDetail
 * both exist, but the view has one callback, which takes a RecipeDetailRst.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.RecipeDetailRst;

public interface CongBaoPrescrDetailContact {
    interface ICongBaoPrescrDetailView extends BaseView{
        void onGetPrescDetailSuccess(RecipeDetailRst rst);
    }
    interface ICongBaoPrescrDetailPresenter extends BasePresenter{
        void getCongBaoPrescDetail(String prescId);
        void getSyndromeDetail(String id);
    }
}
