/*
 * Declares a paged list contract for ListPageDocVideoResultModel entries, the same element type as
 * the famous-doctor item contract. Here both presenter requests take no parameters, and one
 * onFailure covers both loads.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.ListPageDocVideoResultModel;

import java.util.List;

public interface HighQualityLectureContact {
    interface IHighQualityLectureContactView extends BaseView{
        void onGetExquisiteListSuccess(List<ListPageDocVideoResultModel> responses);
        void onGetMoreExquisiteListSuccess(List<ListPageDocVideoResultModel> responses);
        void onFailure();
    }

    interface IHighQualityLectureContactPresenter extends BasePresenter{
        void getExquisiteList();
        void getMoreExquisiteList();
    }
}
