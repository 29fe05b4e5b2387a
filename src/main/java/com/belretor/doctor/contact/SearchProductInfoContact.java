/*
 * Pairs the view and presenter contracts for a product detail screen and for recommending a drug;
 * each presenter call has its own success callback and its own argument-free error callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.InsertRecommendDrugReq;
import com.belretor.doctor.model.req.ProductDetailReq;
import com.belretor.doctor.model.res.InsertRecommendDrugRes;
import com.belretor.doctor.model.res.ProductDetailRes;

public interface SearchProductInfoContact {
    interface ISearchProductInfoView extends BaseView {
        void getProductDetailSuccess(ProductDetailRes result);

        void getProductDetailError();

        /**
         * Unlike the detail callback, the recommend result arrives wrapped in a BaseResult rather
         * than as a bare response object.
         */
        void recommendSuccess(BaseResult<InsertRecommendDrugRes> result);

        void recommendError();
    }

    interface ISearchProductInfoPresenter extends BasePresenter {
        /**
         * showProgress and message travel with the detail request; their handling lies with the
         * implementation.
         */
        void getProductDetail(ProductDetailReq productDetailReq, boolean showProgress, String message);

        void insertRecommendDrug(InsertRecommendDrugReq r);
    }
}
