/*
 * Loads another doctor's profile information and home list by user id. Each call shows a loading
 * dialog and runs through an HttpCallback given to Api.request on the IO scheduler. Results are
 * delivered on the main thread, and each subscription is registered with the base presenter's
 * disposable set. The home list's data is also kept in a field, which the view can read back
 * through getMyHomeRes after a successful load.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.OtherDocHomeContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.res.MyHomeRes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 医生个人主页Presenter
 */

public class OtherDocHomePresenter extends BasePresenterImpl<OtherDocHomeContact.IOtherDocHomeView> implements OtherDocHomeContact.IOtherDocHomePresenter {

    /**
     * Holds the data from the last successful home list load. It stays null until then and is left
     * unchanged when a load fails.
     */
    private List<MyHomeRes> myHomeRes;

    public OtherDocHomePresenter(OtherDocHomeContact.IOtherDocHomeView view) {
        super(view);
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made by the caller are seen by
     * later reads.
     */
    public List<MyHomeRes> getMyHomeRes() {
        return myHomeRes;
    }

    @Override
    public void getDocInfo(String userId) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // userId is sent unchanged, and the result goes to the view without being stored,
                // unlike the home list.
                Api.getInstance().getRS(true).getDocInfo(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            view.getDocInfoSuccess(result);
                        }, e -> {
                            view.dismissLoadingDialog();
                            view.getDocInfoError();
                        });
            }

            // Failure before the call starts closes the loading dialog and reports the error.
            @Override
            public void accept(Throwable throwable) {
                view.dismissLoadingDialog();
                view.getDocInfoError();
            }
        });
    }

    @Override
    public void getHomeList(String userId) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getDoctorHomeList(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            // The data is stored before the view is notified, so
                            // getHomeListSuccess can already read it through getMyHomeRes. A
                            // success whose data is null clears the earlier list.
                            myHomeRes = result.getData();
                            view.dismissLoadingDialog();
                            view.getHomeListSuccess(result);
                        }, e -> {
                            view.dismissLoadingDialog();
                            view.getHomeListError();
                        });
            }

            // This early-failure path also closes the loading dialog, like the response
            // error path above.
            @Override
            public void accept(Throwable throwable) {
                view.dismissLoadingDialog();
                view.getHomeListError();
            }
        });
    }
}
