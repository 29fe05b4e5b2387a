/*
 * Submits a reviewed prescription and loads prescription details. Each request is wrapped in
 * Api.request with an HttpCallback: onCallback builds and runs the request, and accept handles a
 * failure reported through the callback. Results reach the view on the main thread. Error paths
 * close the loading dialog and show either the server message or a network-retry string.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.ExamineContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.res.UpdatePrescriptionsRes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExaminePresenter extends BasePresenterImpl<ExamineContact.IExamineView> implements ExamineContact.IExaminePresenter {

    public ExaminePresenter(ExamineContact.IExamineView view) {
        super(view);
    }

    @Override
    public void toCommit(final UpdatePrescriptionsRes updatePrescriptionsRes) {
        // This method opens no loading dialog itself, yet the failure paths below still dismiss
        // one.
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .updatePrescriptions(updatePrescriptionsRes)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(ExaminePresenter.this::addDisposable)
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                // The success path does not dismiss the dialog here;
                                // rejectOrCommitSuccess receives the returned data.
                                view.rejectOrCommitSuccess(result.getData());
                            } else {
                                view.dismissLoadingDialog();
                                // On a non-zero code the view receives the numeric code through
                                // rejectFailed as well as the message toast.
                                view.rejectFailed(result.getCode());
                                view.showToastError(result.getMessage());
                            }
                        }, throwable -> {
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.dismissLoadingDialog();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }

    @Override
    public void getDetail(final String id) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .getPrescriptDetail(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(ExaminePresenter.this::addDisposable)
                        .subscribe(result -> {
                            // A non-zero code only toasts the server message; getDetailSuccess is
                            // not called.
                            if (result.getCode() == 0) {
                                view.getDetailSuccess(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, throwable -> view.showToastError(R.string.toast_net_error_try_again_text));
            }

            @Override
            public void accept(Throwable throwable) {
                // In getDetail, only this callback-level failure path dismisses the dialog; the
                // inner error handlers just show a toast.
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }
}
