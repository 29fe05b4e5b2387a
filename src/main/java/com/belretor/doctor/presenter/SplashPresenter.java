/*
 * Fetches the splash-screen banner and passes the result, or a failure signal, to the view. Unlike
 * the other presenters here, it calls getRS(false) and is not wrapped in Api.request, so a stream
 * error goes straight to getDocBannerFlashError.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.SplashContact;
import com.belretor.doctor.http.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashPresenter extends BasePresenterImpl<SplashContact.ISplashView> implements SplashContact.ISplashPresenter {
    public SplashPresenter(SplashContact.ISplashView view) {
        super(view);
    }

    /**
     * 获得闪屏广告
     */
    @Override
    public void getDocBannerFlash() {
        Api.getInstance().getRS(false)
                .getBannerFlash()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> addDisposable(d))
                .subscribe(
                        result -> view.getDocBannerFlashSuccess(result),
                        e -> view.getDocBannerFlashError());
    }
}
