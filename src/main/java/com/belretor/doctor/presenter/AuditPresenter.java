/*
 * Presenter for a prescription review screen: it loads a list of items to review and sends a
 * status change for one prescription, reporting each outcome to the attached view. Both methods
 * issue their call from inside an HttpCallback passed to Api.request, run it on the io scheduler
 * and deliver the result on the Android main thread. Neither method shows a loading dialog itself;
 * each outcome only dismisses it.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.AuditChildContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.AuditBeanRes;
import com.belretor.doctor.model.res.BackSignPrescriptionRes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 审处方
 */

public class AuditPresenter extends BasePresenterImpl<AuditChildContact.IAuditChildView> implements AuditChildContact.IAuditChildPresenter {
    public AuditPresenter(AuditChildContact.IAuditChildView iAuditChildView) {
        super(iAuditChildView);
    }

    /**
     * Sends req through getList and passes the whole result object, not just its data, to
     * getListSuccess; no result code is checked here, so any response that arrives without a
     * thrown error counts as success.
     */
    @Override
    public void getList(AuditBeanRes req) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The call is made from the inner of two nested Api.request callbacks, and only
                // the outer HttpCallback overrides accept with the network-error toast.
                Api.request(getCompositeDisposable(),new HttpCallback(){
                    @Override
                    public void onCallback() {
                        Api.getInstance().getRS(true)
                                .getList(req)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(disposable -> addDisposable(disposable))
                                .subscribe(listBaseResult -> {
                                    (view).dismissLoadingDialog();
                                    (view).getListSuccess(listBaseResult);
                                }, throwable -> {
                                    (view).dismissLoadingDialog();
                                    (view).getListError();
                                });
                    }
                });
            }

            // Failure path of the outer callback: the dialog is dismissed and a fixed string
            // resource is shown rather than the throwable's message.
            @Override
            public void accept(Throwable throwable) {
                (view).dismissLoadingDialog();
                (view).showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }

    /**
     * Same flow as getList but posts req to backSignPrescription; the response body o is ignored
     * and only success or failure reaches the view, through updateSuccess or updateFailed.
     */
    @Override
    public void updateStatus(BackSignPrescriptionRes req) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.request(getCompositeDisposable(),new HttpCallback(){
                    @Override
                    public void onCallback() {
                        Api.getInstance().getRS(true)
                                .backSignPrescription(req)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe(disposable -> addDisposable(disposable))
                                .subscribe(o -> {
                                    (view).dismissLoadingDialog();
                                    (view).updateSuccess();
                                }, throwable -> {
                                    (view).dismissLoadingDialog();
                                    (view).updateFailed();
                                });
                    }
                });
            }

            @Override
            public void accept(Throwable throwable) {
                (view).dismissLoadingDialog();
                (view).showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }
}
