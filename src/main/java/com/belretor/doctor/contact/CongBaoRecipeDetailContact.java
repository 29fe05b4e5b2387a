/*
 * Pairs a view and presenter for a recipe detail screen that loads the detail and checks, saves
 * and removes its collected state. The view also has a callback that receives a DrugCommonModel
 * list.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.model.res.RecipeDetailRst;

import java.util.List;

public interface CongBaoRecipeDetailContact {
    interface ICongBaoRecipeDetailView extends BaseView{
        void onGetRecipeDetailSuccess(RecipeDetailRst rst);
        void onTurnCongBaoDrugSuccess(List<DrugCommonModel> drugList);
        void onIsCollect(boolean isCollect);
        void onSaveCollectSuccess();
        void onCancleCollectSuccess();
    }
    interface ICongBaoRecipeDetailPresenter extends BasePresenter{
        void getRecipeDetail(String drugId);
        void checkCBCollect(int type, String targetId, String userId);
        /**
         * Shares its first three parameters with CBCollectForwardContact.cbCollect, but carries
         * drug, product, code and url fields instead.
         */
        void cbCollect(int type, String targetId, String userId,String drugName,String productName,String code,String url);
        void cbDeleteCollect(String targetId);
    }
}
