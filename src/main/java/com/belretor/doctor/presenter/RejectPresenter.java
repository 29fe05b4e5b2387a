/*
 * Sends a prescription rejection to the server and reports the outcome to the reject-reason view.
 * The map is passed as-is to rejectPrescriptions, so its keys and values must already match what
 * that call expects. The call runs on the io scheduler and reports on the main thread.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.RejectReasonContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class RejectPresenter extends BasePresenterImpl<RejectReasonContact.IRejectReasonView> implements RejectReasonContact.IRejectPresenter {


    public RejectPresenter(RejectReasonContact.IRejectReasonView view) {
        super(view);
    }

    @Override
    public void toReject(Map map) {

        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).rejectPrescriptions(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            // On success rejectSuccess is the only call made, so any loading
                            // dialog still showing is left for the view to close.
                            if (result.getCode() == 0) {
                                view.rejectSuccess();
                            } else {
                                view.dismissLoadingDialog();
                                view.showToastError(result.getMessage());
                            }
                        }, e -> {
                            // Network errors toast a fixed retry string and dismiss the dialog,
                            // matching the callback-level failure handled below.
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.dismissLoadingDialog();
                        });
            }

            @Override
            public void accept(Throwable e) {
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });


    }
}
