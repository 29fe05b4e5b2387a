/*
 * Declares the view and presenter contracts for a paged list of ListPageDocVideoResultModel items
 * tied to a code string. Both presenter requests, the first load and the load-more, take that
 * code. The view gets a separate success callback for each, plus one failure callback that carries
 * no data.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.ListPageDocVideoResultModel;

import java.util.List;

public interface FamousDoctorsRecommendItemContact {
    interface IFamousDoctorsRecommendItemView extends BaseView{
        void onGetFamousDoctorItemSuccess(List<ListPageDocVideoResultModel> list);
        void onGetMoreFamousDoctorItemSuccess(List<ListPageDocVideoResultModel> list);
        void onFailure();
    }

    interface IFamousDoctorsRecommendItemPresenter extends BasePresenter{
        void getFamousDoctorItem(String code);
        void getMoreFamousDoctorItem(String code);
    }
}
