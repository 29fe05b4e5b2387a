/*
 * Handles the register screen's three server calls: registering a doctor, sending a verification
 * code to a mobile number and logging in. Each shows a loading dialog (with caller-supplied text
 * for the code and login calls), builds its request inside an HttpCallback given to Api.request,
 * runs it on the io scheduler and dismisses the dialog on the main thread on every outcome. Only
 * login checks the result code; register and getCode pass the raw result to the view, which must
 * decide success itself.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.RegisterContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.GetCodeReq;
import com.belretor.doctor.model.req.LoginReq;
import com.belretor.doctor.model.req.RegisterReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterPresenter extends BasePresenterImpl<RegisterContact.IRegisterView> implements RegisterContact.IRegisterPresenter  {


    public RegisterPresenter(RegisterContact.IRegisterView view) {
        super(view);
    }

    @Override
    public void register(RegisterReq bean) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).doctorRegister(bean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable ->addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            // Every result reaches registerSuccess, whatever its code; only thrown
                            // errors and callback failures go to registerError.
                            view.registerSuccess(result);
                        }, e ->{
                            view.dismissLoadingDialog();
                            view.registerError();
                        });
            }

            @Override
            public void accept(Throwable e) {
                view.dismissLoadingDialog();
                view.registerError();
            }
        });
    }

    @Override
    public void getCode(GetCodeReq request, String loadingText) {

        // Uses the overload with caller-supplied text, so this dialog can read differently from
        // the one register shows.
        view.showLoadingDialog(loadingText);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Only the mobile and valid fields of the request are read, and they are sent as
                // two separate arguments.
                Api.getInstance().getRS(true).sendVerifyCode(request.getMobile(),request.getValid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable ->addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            view.getCodeSuccess(result);
                        }, e ->{
                            view.dismissLoadingDialog();
                            view.getCodeError();
                        });
            }

            @Override
            public void accept(Throwable e) {
                view.dismissLoadingDialog();
                view.getCodeError();
            }
        });
    }

    @Override
    public void login(LoginReq request, String loadingText) {
        view.showLoadingDialog(loadingText);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).login(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable ->addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            // Login alone turns a non-zero code into a toast with the server
                            // message instead of handing the result to the view.
                            if(result.getCode()==0){
                                view.setLoginSuccess(result);
                            }else {
                                view.showToastError(result.getMessage());
                            }

                        }, e ->{
                            view.dismissLoadingDialog();
                            // Stream errors show a fixed retry string resource rather than any
                            // text from the exception.
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }

            @Override
            public void accept(Throwable e) {
                // HttpCallback's own accept runs first, then the dialog is dismissed and the retry
                // toast shown; the other accept overrides in this class do not call it.
                super.accept(e);
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }
}
