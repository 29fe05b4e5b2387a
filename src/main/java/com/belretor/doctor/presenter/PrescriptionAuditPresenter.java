/*
 * Loads the list of prescription verification orders for the audit screen, filtered by pass
 * status, store id and a begin and end time that are passed through unchanged. Both methods send
 * the identical getVerifyOrderList request and hand a code-0 result's data to the same view
 * callback, so the view alone decides whether a response replaces or extends what it shows. No
 * loading dialog is shown, and a non-zero code calls onFailure without surfacing the server
 * message.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.PrescriptionAuditContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PrescriptionAuditPresenter extends BasePresenterImpl<PrescriptionAuditContact.IPrescriptionAuditView> implements PrescriptionAuditContact.IPrescriptionAuditPrtesenter {


    public PrescriptionAuditPresenter(PrescriptionAuditContact.IPrescriptionAuditView view) {
        super(view);
    }

    @Override
    public void getVerifyOrderList(int isPass, String storeId, String beginTime, String endTime) {
        // accept is not overridden here, so failures raised through the callback itself go to
        // HttpCallback's own accept rather than to view.onFailure.
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getVerifyOrderList(isPass, storeId, beginTime, endTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                view.getVerifyOrderListSuccess(result.getData());
                            } else {
                                view.onFailure();
                            }
                        }, e -> view.onFailure());

            }
        });


    }

    /**
     * Sends the same request with the same arguments as getVerifyOrderList and reports through the
     * same view callbacks; only the method name differs.
     */
    @Override
    public void getVerifyOrderMoreList(int isPass, String storeId, String beginTime, String endTime) {
        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getVerifyOrderList(isPass, storeId, beginTime, endTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                view.getVerifyOrderListSuccess(result.getData());
                            } else {
                                view.onFailure();
                            }
                        }, e -> view.onFailure());
            }
        });
    }

}
