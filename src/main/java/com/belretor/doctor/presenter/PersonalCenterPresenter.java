/*
 * Backs the doctor's personal center: it fetches the doctor's info and routes it to one of three
 * view callbacks, fetches helper info, and submits changes to the consult service. getDoctorInfo
 * and modifyConsultService go through Api.request with an HttpCallback, while getHelper subscribes
 * to the service directly. Every result reaches the view on the main thread.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.PersonalCenterContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.UserTokenReq;
import com.belretor.doctor.model.req.ModifyReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PersonalCenterPresenter extends BasePresenterImpl<PersonalCenterContact.IPersonalCenterView> implements PersonalCenterContact.IPersonalCenterPresenter {

    public PersonalCenterPresenter(PersonalCenterContact.IPersonalCenterView view) {
        super(view);
    }

    @Override
    public void getDoctorInfo(final UserTokenReq request, final int type) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getDoctorInfo(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(PersonalCenterPresenter.this::addDisposable)
                        .subscribe(result -> {
                            // type 1 goes to onRefreshByOrganizing, 2 to onRefreshByYWQ, and any
                            // other value, e.g. 0, to getDoctorInfoSuccess; the result is
                            // forwarded without checking a code.
                            if (type == 1) {
                                view.onRefreshByOrganizing(result);
                            } else if (type == 2){
                                view.onRefreshByYWQ(result);
                            } else{
                                view.getDoctorInfoSuccess(result);
                            }

                        }, (Throwable e) -> {
                            view.getDoctorInfoError();
                            e.printStackTrace();
                        });
            }

            // Reports the error to the view without calling super.accept, so the base HttpCallback
            // handling does not run on this path.
            @Override
            public void accept(Throwable e) {
                view.getDoctorInfoError();
            }
        });
    }

    @Override
    public void getHelper() {
        // The dialog is dismissed in both branches, each time after the view callback has run.
        view.showLoadingDialog();
        Api.getInstance().getRS(true).getHelper()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(result -> {
                    view.getHelpSuccess(result);
                    view.dismissLoadingDialog();
                }, (Throwable e) -> {
                    view.getHelpError();
                    view.dismissLoadingDialog();
                });
    }

    @Override
    public void modifyConsultService(final ModifyReq request) {
        view.showLoadingDialog();
        // The whole result is passed to modifySuccess, so any check of its code is left to the
        // view; both error paths dismiss the dialog first.
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).updateDoctorInfo(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(PersonalCenterPresenter.this::addDisposable)
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            view.modifySuccess(result);
                        }, (Throwable e) -> {
                            view.dismissLoadingDialog();
                            view.modifyError();
                        });
            }

            @Override
            public void accept(Throwable e) {
                view.dismissLoadingDialog();
                view.modifyError();
            }
        });
    }
}
