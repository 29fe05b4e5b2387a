/*
 * Backs the prescription screen: it fetches a prescription count for an id and calls
 * receivePrescriptions for an id, passing the returned data to the view's audit method. Each
 * request is built in an HttpCallback given to Api.request, runs on the io scheduler and reports
 * on the main thread. These methods dismiss a loading dialog but never show one, so any dialog
 * must already be showing when they are called. Code 0 means success; other codes toast the server
 * message, while thrown errors toast a fixed network-retry string resource.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.PrescriptionContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PrescriptionPresenter extends BasePresenterImpl<PrescriptionContact.IPrescriptionView> implements PrescriptionContact.IPrescriptionPresenter {

    public PrescriptionPresenter(PrescriptionContact.IPrescriptionView view) {
        super(view);
    }

    @Override
    public void getPrescriptionCount(String id) {

        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getPrescriptCount(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            // Dismissed first on every branch, so the dialog closes whether or not
                            // the count arrives.
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                // The count data goes straight to setCountView with no null check
                                // here.
                                view.setCountView(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, e -> {
                            view.dismissLoadingDialog();
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });

            }

            // Failures reported through the callback rather than the stream get the same dismiss
            // and retry toast as stream errors, so the user sees one message either way.
            @Override
            public void accept(Throwable e) {
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });


    }

    @Override
    public void receivePrescriptions(String id) {

        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).receivePrescriptions(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                // On success the returned data is handed straight to view.audit;
                                // other codes only show the server message.
                                view.audit(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, e -> {
                            view.dismissLoadingDialog();
                            view.showToastError(R.string.toast_net_error_try_again_text);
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
