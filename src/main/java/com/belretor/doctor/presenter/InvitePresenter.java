/*
 * Loads the invited doctor list and the invite-friend QR code for the invite screen. Each request
 * runs through Api.request with an HttpCallback, on an IO thread, with results delivered on the
 * main thread. Result code 0 passes the data to the view. Other codes and errors call
 * view.onFailure, and for a non-zero code the list call also shows the server's message.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.InviteContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.InviteDoctorListReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class InvitePresenter extends BasePresenterImpl<InviteContact.IInviteView> implements InviteContact.IInvitePresenter {
    public InvitePresenter(InviteContact.IInviteView view) {
        super(view);
    }

    @Override
    public void getInviteList(InviteDoctorListReq req) {
        // Every outcome of getInviteList closes this dialog before reporting: success, non-zero
        // code, stream error and callback error.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The caller's request object is sent as given, with no fields set here.
                Api.getInstance().getRS(true).getInviteDoctorList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                view.getListSuccess(result.getData());
                            } else {
                                view.onFailure();
                                view.showToastError(result.getMessage());
                            }
                        }, throwable -> {
                            view.dismissLoadingDialog();
                            view.onFailure();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                // Callback errors close the dialog and report failure the same way as a stream
                // error.
                view.dismissLoadingDialog();
                view.onFailure();
            }
        });


    }

    @Override
    public void getInviteFriendQrcode() {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).
                        getInviteFriendQrcode()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(result -> {
                            // Code 0 passes the QR code data on. Any other code, or any error,
                            // calls onFailure with no message.
                            if (result.getCode() == 0) {
                                view.onGetInviteFriendQrcodeSuccess(result.getData());
                            } else {
                                view.onFailure();
                            }
                        }, throwable -> {
                            view.onFailure();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                view.onFailure();
            }
        });

    }


}
