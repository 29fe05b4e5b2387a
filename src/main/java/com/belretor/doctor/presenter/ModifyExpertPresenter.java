/*
 * Submits edited expert information through the doctor-info update call and reports the outcome to
 * the view. A loading dialog shows caller-supplied text while the request runs. The call runs on
 * the IO scheduler, its result arrives on the main thread, and its subscription is added to the
 * presenter's disposables.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.ModifyExpertContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.ModifyReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ModifyExpertPresenter extends BasePresenterImpl<ModifyExpertContact.IModifyExpertView> implements ModifyExpertContact.IModifyExpertPersenter {

    public ModifyExpertPresenter(ModifyExpertContact.IModifyExpertView view) {
        super(view);
    }

    @Override
    public void modifyExpert(ModifyReq json, String text) {
        view.showLoadingDialog(text);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).updateDoctorInfo(json)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(resultHttpResultBaseResult -> {
                            view.dismissLoadingDialog();
                            // The response is passed on without checking its code, so the view
                            // must decide whether a non-zero code counts as failure.
                            view.modifyExpertSuccess(resultHttpResultBaseResult);
                        }, throwable -> {
                            view.dismissLoadingDialog();
                            view.modifyExpertError();
                        });
            }

            @Override
            public void accept(Throwable e) {
                // Dismisses the dialog first so it does not stay on screen while the error is
                // reported.
                view.dismissLoadingDialog();
                view.modifyExpertError();
            }
        });
    }
}
