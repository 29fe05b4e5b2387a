/*
 * Submits a free phone number entry for the view. It shows a loading dialog, sends addFreePhoneNum
 * through Api.request on the io scheduler, and on the Android main thread reports addSuccess with
 * the result or addError. Each path, including the callback's failure hook, closes the dialog.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.FreePhoneAddContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.FreePhoneAddReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * describe: 添加免费电话Presenter
 */
public class FreePhoneAddPresenter extends BasePresenterImpl<FreePhoneAddContact.IFreePhoneAddBaseView>
        implements FreePhoneAddContact.IFreeePhoneAddBasePresenter {

    public FreePhoneAddPresenter(FreePhoneAddContact.IFreePhoneAddBaseView view) {
        super(view);
    }

    /**
     * 提交免费电话
     */
    @Override
    public void addFreePhoneNum(FreePhoneAddReq body) {
        // Opened before Api.request, so the failure hook and both stream handlers must each
        // dismiss it.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .addFreePhoneNum(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.addSuccess(result);
                            view.dismissLoadingDialog();
                        }, throwable -> {
                            view.addError();
                            view.dismissLoadingDialog();
                        });
            }

            @Override
            public void accept(Throwable e) {
                // Dismisses first, then reports the error; super.accept is not called.
                view.dismissLoadingDialog();
                view.addError();
            }
        });
    }
}
