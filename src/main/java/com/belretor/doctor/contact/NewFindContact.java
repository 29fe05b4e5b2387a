/*
 * Declares the contract for a discovery screen that loads a book list and a banner list. Each list
 * has its own view callback, and no failure callback is declared.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.FindBannerRes;
import com.belretor.doctor.model.res.BookHotRecommendRes;

import java.util.List;

public interface NewFindContact {

    interface INewFindView extends BaseView {

        void onGetBookSuccess(List<BookHotRecommendRes> books);

        void onGetFindBannerSuccess(List<FindBannerRes> findBanners);
    }

    interface INewFindPresenter extends BasePresenter {

        void getBooks();

        void getFindBanner();
    }
}
