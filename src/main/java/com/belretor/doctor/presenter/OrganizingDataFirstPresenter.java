/*
 * Loads three option lists from the server: departments, titles for a given department and
 * hospitals for a given level. Each method shows a loading dialog and builds its call inside an
 * HttpCallback passed to Api.request. The call subscribes on the IO scheduler, observes on the
 * main thread and is registered with the base presenter's disposable set. All three close the
 * dialog and report to the view on success, on stream error and in the callback's accept. They
 * differ only in whether the error report or the dismissal reaches the view first.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.OrganizingDataFirstContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 完善资料Presenter
 */

public class OrganizingDataFirstPresenter extends BasePresenterImpl<OrganizingDataFirstContact.IOrganizingDataFirstView> implements OrganizingDataFirstContact.IOrganizingPresenter {
    public OrganizingDataFirstPresenter(OrganizingDataFirstContact.IOrganizingDataFirstView view) {
        super(view);
    }

    @Override
    public void getTitleList(int departmentId) {
        // Every method in this presenter uses the dialog overload without a message.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // departmentId is sent as is; there is no range check, so an id of 0 or below
                // reaches the server unchanged.
                Api.getInstance().getRS(true).getTitleList(departmentId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            view.getTitleListSuccess(result);
                        }, e->{
                            view.dismissLoadingDialog();
                            view.getTitleListError();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                view.dismissLoadingDialog();
                view.getTitleListError();
            }
        });
    }

    @Override
    public void getDepartList() {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getDepartList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            view.getDepartListSuccess(result);
                        }, e->{
                    // In this branch the error callback runs before the dialog is dismissed, so
                    // the view acts while the dialog is still showing.
                    view.getDepartListError();
                    view.dismissLoadingDialog();
                });
            }

            @Override
            public void accept(Throwable throwable) {
                // The same order holds here: the error is reported first, then the dialog is
                // dismissed.
                view.getDepartListError();
                view.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void getHospitalList(int hospitalLevel) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // hospitalLevel goes straight into the server call without any checks.
                Api.getInstance().getRS(true).getHospitalList(hospitalLevel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            view.getHospitalListSuccess(result);
                        }, e->{
                    // The stream error path reports the error before dismissing, while accept
                    // below dismisses first. A view handler that touches the dialog therefore sees
                    // a different state on each path.
                    view.getHospitalListError();
                    view.dismissLoadingDialog();
                });
            }

            @Override
            public void accept(Throwable throwable) {
                view.dismissLoadingDialog();
                view.getHospitalListError();
            }
        });
    }
}
