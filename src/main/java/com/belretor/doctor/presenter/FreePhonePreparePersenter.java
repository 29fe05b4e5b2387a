/*
 * Starts and ends a free phone call through the API returned by getRLCloud(false), with a loading
 * dialog shown around each request. callStart hands the response to the view or reports an error.
 * callEnd only dismisses the dialog, whatever the outcome. Neither call goes through the
 * Api.request wrapper; each subscribes to the API directly.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.FreePhonePrepareContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.model.req.FreePhoneEndReq;
import com.belretor.doctor.model.req.FreePhoneStartReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FreePhonePreparePersenter extends BasePresenterImpl<FreePhonePrepareContact.IFreePhonePrepareView> implements
        FreePhonePrepareContact.IFreePhonePreparePresenter {

    public FreePhonePreparePersenter(FreePhonePrepareContact.IFreePhonePrepareView view) {
        super(view);
    }

    @Override
    public void callStart(String callerSid, String accessKeyId, FreePhoneStartReq req) {
        // The dialog is shown before subscribing, and both the success and the error callback
        // below dismiss it.
        view.showLoadingDialog();
        // Work runs on the scheduler from Schedulers.io() and results are delivered on AndroidSchedulers.mainThread(); the view
        // callbacks below rely on that thread.
        Api.getInstance().getRLCloud(false).callStartByRl(callerSid, accessKeyId, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(res -> {
                    // On success the result reaches the view before the dialog closes. On error
                    // the dialog closes first, then callStartError is called with no details.
                    view.callStartSuccess(res);
                    view.dismissLoadingDialog();
                }, throwable -> {
                    view.dismissLoadingDialog();
                    view.callStartError();
                });
    }

    @Override
    public void callEnd(String callerSid, String accessKeyId, FreePhoneEndReq req) {
        view.showLoadingDialog();
        // Like callStart, this subscription is given to addDisposable, so it is
        // disposed with the presenter's other requests.
        Api.getInstance().getRLCloud(false).callCancelByRl(callerSid, accessKeyId, req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(res -> {
                    // The response is ignored and callEnd has no view callback for success or
                    // failure. The only visible effect is that the dialog closes.
                    view.dismissLoadingDialog();
                }, throwable -> {
                    view.dismissLoadingDialog();
                });
    }
}
