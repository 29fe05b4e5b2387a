/*
 * Fetches the home screen banner and the helper content, and passes each result straight to the
 * view. Both calls run on an IO thread, deliver on the main thread, and pass the subscription to
 * addDisposable. getBannerHome goes through Api.request with an HttpCallback. getHelper subscribes
 * directly and opens the loading dialog itself.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.HomeContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomePresenter extends BasePresenterImpl<HomeContact.IHomeView> implements HomeContact.IhomePresenter {

    public HomePresenter(HomeContact.IHomeView view) {
        super(view);
    }


    @Override
    public void getBannerHome() {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance()
                        .getRS(true)
                        .getBanner()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(result -> {
                            // The whole response goes to the view without a result-code check, and
                            // a stream error only closes the dialog.
                            view.dismissLoadingDialog();
                            view.getBannerHomeSuccess(result);
                        }, throwable -> {
                            view.dismissLoadingDialog();
                        });
            }
        });
    }


    @Override
    public void getHelper() {
        view.showLoadingDialog();
        Api.getInstance()
                .getRS(true)
                .getHelper()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable
                        -> {
                    addDisposable(disposable);
                })
                .subscribe(result -> {
                    // Both branches close the loading dialog opened at the start of getHelper,
                    // after notifying the view of the outcome.
                    view.getHelpSuccess(result);
                    view.dismissLoadingDialog();
                }, throwable -> {
                    view.getHelpError();
                    view.dismissLoadingDialog();
                });
    }


}
