/*
 * Submits a password change and forwards the response to the view. A loading dialog shows the
 * caller's text while the request runs. The call runs on the IO scheduler, the result is delivered
 * on the main thread, and the subscription is added to the presenter's disposables.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.ModifyPwdContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.ModifyPwdReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ModifyPwdPresenter extends BasePresenterImpl<ModifyPwdContact.IModifyPwdView> implements ModifyPwdContact.IModifyPwdPresenter {


    public ModifyPwdPresenter(ModifyPwdContact.IModifyPwdView view) {
        super(view);
    }

    @Override
    public void modifyPwd(ModifyPwdReq request, String text) {
        view.showLoadingDialog(text);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).modifyPwd(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(resultHttpResultBaseResult -> {
                            view.dismissLoadingDialog();
                            // The response is not checked here, so a non-zero server code still
                            // arrives through modifyPwdSuccess and must be handled by the view.
                            view.modifyPwdSuccess(resultHttpResultBaseResult);
                        }, throwable -> {
                            view.dismissLoadingDialog();
                            view.modifyPwdError();
                        });

            }

            @Override
            public void accept(Throwable e) {
                // Dismisses the dialog before reporting the failure, the same order as the
                // stream's error branch.
                view.dismissLoadingDialog();
                view.modifyPwdError();
            }
        });
    }
}
