/*
 * Declares three independent book-page loads: hot recommendations, categories, and a page of
 * famous physicians. Each load has its own success callback on the view, while a single onFailure
 * is shared by all three.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.BookCategoryRes;
import com.belretor.doctor.model.res.BookHotRecommendRes;
import com.belretor.doctor.model.res.FamousPhysiciansRes;

import java.util.List;

public interface BookHotRecommendContact {
    interface BookHotRecommendView extends BaseView {
        void onGetBookHotRecommendSuccess(List<BookHotRecommendRes> hotRecommendReses);
        void onGetBookCategorySuccess(List<BookCategoryRes> bookCategoryReses);
        void onGetFamousPhysiciansSuccess(List<FamousPhysiciansRes> famousPhysiciansRes);
        void onFailure();
    }

    interface IBookHotRecommendPresenter extends BasePresenter{
        void getBookHotRecommend();
        void getBookCategory();
        /**
         * final on an interface parameter binds no implementation; pn and ps are plain int page
         * values.
         */
        void getFamousPhysicians(int pn, final int ps);
    }
}
