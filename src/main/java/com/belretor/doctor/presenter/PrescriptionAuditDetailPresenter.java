/*
 * Drives the prescription-audit detail screen: it loads one verification order by id and submits a
 * verification decision. Each method shows a loading dialog, builds its call inside an
 * HttpCallback passed to Api.request, runs the network work on the io scheduler and delivers
 * results on the Android main thread, so every view call happens on the UI thread. A response with
 * code 0 counts as success; any other code shows the server's message as a toast, while thrown
 * errors go to onFailure.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.PrescriptionAuditDetailContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.VerifyOrderReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PrescriptionAuditDetailPresenter extends BasePresenterImpl<PrescriptionAuditDetailContact.IPrescriptionAuditDetailView> implements PrescriptionAuditDetailContact.IPrescriptionAuditDetailPresenter {


    public PrescriptionAuditDetailPresenter(PrescriptionAuditDetailContact.IPrescriptionAuditDetailView view) {
        super(view);
    }


    @Override
    public void getVerifyOrderDetail(String id) {
        // The dialog is shown before Api.request so that each path below (success, server error or
        // failure) has one to dismiss.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The subscription is registered through addDisposable as soon as it starts, and
                // observeOn moves both result lambdas onto the main thread.
                Api.getInstance().getRS(true).getVerifyOrderDetail(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                view.getVerifyOrderDetailSuccess(result.getData());
                            } else {
                                // A non-zero code ends the request here; the view gets the server
                                // message but neither the success callback nor onFailure.
                                view.showToastError(result.getMessage());
                            }
                        }, e -> {
                            view.dismissLoadingDialog();
                            view.onFailure();
                        });
            }

            // Failures reported to the callback itself, rather than by the request stream, get the
            // same dismiss-then-onFailure handling as stream errors.
            @Override
            public void accept(Throwable e) {
                view.dismissLoadingDialog();
                view.onFailure();
            }
        });
    }

    @Override
    public void sendVerifyOrder(VerifyOrderReq body) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).sendVerifyOrder(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                // Success carries no data, so the view only learns that the
                                // submission was accepted with code 0.
                                view.sendVerifyOrderSuccess();
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, e -> {
                            view.dismissLoadingDialog();
                            view.onFailure();
                        });
            }

            @Override
            public void accept(Throwable e) {
                view.dismissLoadingDialog();
                view.onFailure();
            }
        });
    }
}
