/*
 * Handles a phone-number change in two steps, requesting a verification code and then submitting
 * the new number. The view makes the two calls, and this presenter keeps no state between them.
 * Each call shows a loading dialog, runs its service call on the IO scheduler, delivers the result
 * on the main thread, and adds its subscription to the presenter's disposables. Both pass the raw
 * response to the view without checking its code.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.ModifyPhoneContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.GetCodeReq;
import com.belretor.doctor.model.req.ModifyPhoneReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ModifyPhonePresenter extends BasePresenterImpl<ModifyPhoneContact.IModifyPhoneView> implements ModifyPhoneContact.IModifyPhonePresenter {


    public ModifyPhonePresenter(ModifyPhoneContact.IModifyPhoneView view) {
        super(view);
    }

    @Override
    public void getVerifyCode(GetCodeReq request, String s) {
        // The caller-supplied text is shown in the loading dialog while the code is requested.
        view.showLoadingDialog(s);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Only the mobile and valid fields of the request object are sent, as two separate
                // parameters to sendVerifyCode.
                Api.getInstance().getRS(true).sendVerifyCode(request.getMobile(), request.getValid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(resultHttpResultBaseResult -> {
                            view.dismissLoadingDialog();
                            // The response goes to the view unchecked, so the view decides what a
                            // non-zero code means.
                            view.getCodeSuccess(resultHttpResultBaseResult);
                        }, throwable -> {
                            view.dismissLoadingDialog();
                            view.getCodeError();
                        });
            }

            @Override
            public void accept(Throwable e) {
                // Failures reported to the callback end the same way as stream errors: dismiss,
                // then getCodeError.
                view.dismissLoadingDialog();
                view.getCodeError();
            }
        });
    }

    @Override
    public void modifyPhone(ModifyPhoneReq modifyPhoneReq, String s) {
        // Shows the loading dialog with no text, unlike getVerifyCode.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).modifyMobile(modifyPhoneReq)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(resultHttpResultBaseResult -> {
                            view.dismissLoadingDialog();
                            // As with the verification code, the response is passed through
                            // without inspecting its code.
                            view.modifySuccess(resultHttpResultBaseResult);
                        }, throwable -> {
                            view.dismissLoadingDialog();
                            view.modifyError();
                        });
            }

            @Override
            public void accept(Throwable e) {
                // Closes the dialog and reports modifyError, matching the stream's error branch.
                view.dismissLoadingDialog();
                view.modifyError();
            }
        });
    }
}
