package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.SplashContact;
import com.belretor.doctor.http.Api;

import io.reactivex.android.b.a_2;
import io.reactivex.g.b;

/**
 * Loads the splash banner without the Api.request wrapper, and success needs no result-code check.
 */
public class SplashPresenter extends BasePresenterImpl<SplashContact.ISplashView> implements SplashContact.ISplashPresenter {
    public SplashPresenter(SplashContact.ISplashView view) {
        super(view);
    }

    /**
     * 获得闪屏广告
     */
    @Override
    public void getDocBannerFlash() {
        // getRS(false), unlike the other presenters, which all pass true.
        Api.getInstance().getRS(false)
                .getBannerFlash()
                .subscribeOn(b.b())
                .observeOn(a_2.a())
                .doOnSubscribe(d -> addDisposable(d))
                .subscribe(
                        result -> view.getDocBannerFlashSuccess(result),
                        e -> view.getDocBannerFlashError());
    }
}
