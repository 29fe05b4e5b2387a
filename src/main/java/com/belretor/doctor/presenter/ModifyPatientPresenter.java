/*
 * Sends edited patient information and tells the view whether the update was accepted. The request
 * runs on the IO scheduler and the result is handled on the main thread. The subscription is added
 * to the presenter's disposables, and every outcome dismisses the loading dialog first.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.ModifyPatientInfo;
import com.belretor.doctor.contact.ModifyPatientContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ModifyPatientPresenter extends BasePresenterImpl<ModifyPatientContact.IModifyPatientView> implements ModifyPatientContact.IModifyPatientPresenter {


    public ModifyPatientPresenter(ModifyPatientContact.IModifyPatientView modifyPatientView) {
        super(modifyPatientView);
    }

    @Override
    public void modify(ModifyPatientInfo bean) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).updatePatientInfo(bean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(resultHttpResultBaseResult -> {
                            view.dismissLoadingDialog();
                            // Only code 0 counts as success, and the response payload is not read.
                            if (resultHttpResultBaseResult.getCode() == 0) {
                                // Passes back the same bean that was sent, so the view receives
                                // the values it submitted rather than anything from the server.
                                view.modifySuccess(bean);
                            } else {
                                // A non-zero code leads to the same error callback as a stream
                                // failure, so the view cannot tell the two apart.
                                view.modifyError();
                            }

                        }, throwable -> {
                            view.dismissLoadingDialog();
                            view.modifyError();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                // Runs the base handling before dismissing the dialog and reporting the error.
                super.accept(throwable);
                view.dismissLoadingDialog();
                view.modifyError();
            }
        });

    }
}
