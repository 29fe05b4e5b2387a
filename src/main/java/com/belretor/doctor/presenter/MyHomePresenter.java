/*
 * Fetches the doctor home list for a user id and hands either the result or an error signal to the
 * home view. The request is built inside the callback given to Api.request, runs on the IO
 * scheduler and reports on the main thread. Both subscriber paths close the loading dialog before
 * notifying the view.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.MyHomeContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyHomePresenter extends BasePresenterImpl<MyHomeContact.IMyHomeView> implements MyHomeContact.IMyHomePresenter {

    public MyHomePresenter(MyHomeContact.IMyHomeView view) {
        super(view);
    }

    @Override
    public void getHomeList(final String userId) {

        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getDoctorHomeList(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            view.getHomeListSuccess(result);
                        }, e -> {
                            view.dismissLoadingDialog();
                            view.getHomeListError();
                        });
            }

            @Override
            public void accept(Throwable e) {
                view.getHomeListError();
            }
        });

    }
}
