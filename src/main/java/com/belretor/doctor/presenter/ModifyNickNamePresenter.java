/*
 * Submits a changed nickname through the doctor-info update call and reports the outcome to the
 * view. A loading dialog shows the caller's text while the request runs. The call runs on the IO
 * scheduler and its result is delivered on the main thread, with the subscription tracked in the
 * presenter's disposables.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.ModifyNickNameContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.ModifyReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ModifyNickNamePresenter extends BasePresenterImpl<ModifyNickNameContact.IModifyNickNameView> implements ModifyNickNameContact.IModifyNickNamePresenter {


    public ModifyNickNamePresenter(ModifyNickNameContact.IModifyNickNameView view) {
        super(view);
    }

    @Override
    public void modifyNickName(ModifyReq request, String text) {
        view.showLoadingDialog(text);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).updateDoctorInfo(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(resultHttpResultBaseResult -> {
                            view.dismissLoadingDialog();
                            // The whole response goes to the view unchecked, so any server code,
                            // zero or not, arrives through modifySuccess.
                            view.modifySuccess(resultHttpResultBaseResult);
                        }, throwable -> {
                            view.dismissLoadingDialog();
                            view.modifyError();
                        });
            }

            @Override
            public void accept(Throwable e) {
                // Mirrors the stream error path: close the dialog, then report the error.
                view.dismissLoadingDialog();
                view.modifyError();
            }
        });
    }

}
