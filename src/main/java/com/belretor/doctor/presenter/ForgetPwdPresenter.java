/*
 * Runs two account-recovery requests for the view: resetting a forgotten password and sending a
 * verification code. Both go through Api.request with the io and main-thread schedulers, and both
 * close the loading dialog before reporting success or error to the view. They differ in when the
 * dialog opens. forgetPwd shows it in doOnSubscribe, when the request is subscribed. getCode shows
 * it with the given message before Api.request is called, so its failure hook must close it too.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.ForgetPwdContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.ForgetPwdReq;
import com.belretor.doctor.model.req.GetCodeReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * describe: 忘记密码 Presenter
 */
public class ForgetPwdPresenter extends BasePresenterImpl<ForgetPwdContact.IForgetPwdView>
        implements ForgetPwdContact.IForgetPwdPresenter {

    public ForgetPwdPresenter(ForgetPwdContact.IForgetPwdView view) {
        super(view);
    }

    @Override
    public void forgetPwd(ForgetPwdReq request) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .doctorForgetPwd(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                            // Opened at subscription time, so the dialog appears only once the
                            // request actually starts.
                            view.showLoadingDialog();
                        })
                        .subscribe(result -> {
                            // The dialog is closed before the view handles the outcome, in both
                            // branches.
                            view.dismissLoadingDialog();
                            view.forgetPwdSuccess(result);
                        }, (e) -> {
                            view.dismissLoadingDialog();
                            view.forgetPwdError();
                        });
            }
        });
    }

    /**
     * 获取验证码
     */
    @Override
    public void getCode(GetCodeReq request, String msg) {
        // Shown before Api.request; each exit path below dismisses it.
        view.showLoadingDialog(msg);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Only the mobile and valid values of the request are sent.
                Api.getInstance().getRS(true)
                        .sendVerifyCode(request.getMobile(), request.getValid())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            view.getCodeSuccess(result);
                        }, (e) -> {
                            view.dismissLoadingDialog();
                            view.getCodeError();
                        });
            }

            @Override
            public void accept(Throwable e) {
                // Closes the dialog opened above and reports the error, without calling
                // super.accept.
                view.dismissLoadingDialog();
                view.getCodeError();
            }
        });
    }
}
