/*
 * Handles login, logout and the app-version check, each with one call on the RS API through
 * getRS(true). Every request is built inside an HttpCallback passed to Api.request together with
 * the shared composite disposable. Each subscription is registered through addDisposable, and
 * results are observed on the main thread.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.LoginContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.LoginReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenterImpl<LoginContact.ILoginView> implements LoginContact.ILoginPresenter {

    public LoginPresenter(LoginContact.ILoginView view) {
        super(view);
    }

    @Override
    public void login(LoginReq request, String msg) {
        // The dialog opened here is closed on each outcome: a reply with any code, a stream error,
        // or a Throwable delivered to the callback's accept.
        view.showLoadingDialog(msg);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).login(request)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            // Code 0 passes the whole result to the view. Any other code shows the
                            // server message, and the view gets no separate failure callback.
                            if (result.getCode() == 0) {
                                view.setLoginSuccess(result);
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
                // Runs HttpCallback's own accept before the login-specific cleanup, so the base
                // handling of the Throwable still happens.
                super.accept(e);
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }


    @Override
    public void logout() {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The view receives nothing from logout. The reply is consumed without being read.
                Api.getInstance().getRS(true).logout()
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(new Consumer<BaseResult<Object>>() {
                            @Override
                            public void accept(BaseResult<Object> result) throws Exception {

                            }
                        });
            }
        });
    }

    @Override
    public void versionByType() {
        // The version result reaches the view whatever its code. A stream error is only printed to
        // the stack trace, and the view gets no callback for it.
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // app_type 2: the doctors' Android app
                Api.getInstance().getRS(true).getVison(2)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> view.setVersionByType(result), Throwable::printStackTrace);
            }
        });
    }
}
