/*
 * Loads and deletes middle-number phone entries for the view. Each request is built inside an
 * HttpCallback's onCallback and passed to Api.request with the presenter's composite disposable.
 * The work then runs on an io thread, with results delivered on the main thread. Only the delete
 * shows a loading dialog, and only the delete overrides accept to report a failure.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.FreePhoneUpdateNumContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.FreePhoneListReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FreePhoneUpdateNumPresenter extends BasePresenterImpl<FreePhoneUpdateNumContact.IFreePhoneUpdateNumView> implements FreePhoneUpdateNumContact.IFreePhoneUpdateNumPresenter {

    public FreePhoneUpdateNumPresenter(FreePhoneUpdateNumContact.IFreePhoneUpdateNumView view) {
        super(view);
    }

    @Override
    public void getMiddleNumberMobileList(FreePhoneListReq request) {
        // No loading dialog and no accept override here, so getListError is reached only through
        // the request's own error consumer.
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getFreePhoneList(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(result -> {
                            view.getListSuccess(result);
                        }, throwable -> {
                            view.getListError();
                        });
            }
        });
    }

    @Override
    public void delMiddleNumberMobile(String id) {
        // The dialog is shown before Api.request; if the token request fails, accept dismisses it.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).delFreePhoneNum(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(result -> {
                            // The success path and both failure paths each pair a view callback
                            // with dismissLoadingDialog, so the dialog shown before Api.request is
                            // closed on whichever path runs.
                            view.delSuccess(result);
                            view.dismissLoadingDialog();
                        }, throwable -> {
                            view.deltError();
                            view.dismissLoadingDialog();
                        });
            }

            @Override
            public void accept(Throwable e) {
                // Same handling as the request's error consumer: report deltError, then close the
                // dialog.
                view.deltError();
                view.dismissLoadingDialog();
            }
        });
    }


}
