/*
 * Fetches a QR code of the given type and hands the whole result to the view. Every failure path
 * closes the loading dialog and calls getQRCodeError. Unlike the other requests, the result code
 * is not inspected here.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.AddSuffererContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.QrCodeReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddSuffererPresenter extends BasePresenterImpl<AddSuffererContact.IAddsSuffererView> implements AddSuffererContact.IAddSuffererPresenter {

    public AddSuffererPresenter(AddSuffererContact.IAddsSuffererView view) {
        super(view);
    }

    @Override
    public void getQRCode(int type) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .getQRCode(new QrCodeReq(type))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            // The raw result goes to the view whatever its code, so any success
                            // check is up to getQRCodeSuccess; the view receives it while the
                            // dialog is still showing.
                            view.getQRCodeSuccess(result);
                            view.dismissLoadingDialog();
                        }, e -> {
                            // The stack trace is printed, then the same dismiss-and-report steps
                            // as the set-up failure below run.
                            e.printStackTrace();
                            view.dismissLoadingDialog();
                            view.getQRCodeError();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                // The dialog is closed here and the view is told about a failed request set-up.
                view.dismissLoadingDialog();
                view.getQRCodeError();
            }
        });
    }
}
