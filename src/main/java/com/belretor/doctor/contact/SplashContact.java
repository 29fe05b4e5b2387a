/*
 * Declares the contracts for fetching doc banner flash items with no arguments; the view gets a
 * BaseResult wrapping a list, or an argument-free error callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.DocBannerFlash;

import java.util.List;

public interface SplashContact {
    interface ISplashView extends BaseView {
        void getDocBannerFlashSuccess(BaseResult<List<DocBannerFlash>> result);

        void getDocBannerFlashError();
    }

    interface ISplashPresenter extends BasePresenter {
        void getDocBannerFlash();
    }
}
