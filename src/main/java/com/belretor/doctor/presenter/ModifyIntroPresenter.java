/*
 * Submits an edited introduction through the doctor-info update call and passes the raw response
 * to the view. A loading dialog shows the caller's text during the request. The call runs on the
 * IO scheduler and the result is delivered on the main thread. The subscription is added to the
 * presenter's disposables.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.ModifyIntroContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.ModifyReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ModifyIntroPresenter extends BasePresenterImpl<ModifyIntroContact.IModifyIntroView> implements ModifyIntroContact.IModifyIntroPresenter {


    public ModifyIntroPresenter(ModifyIntroContact.IModifyIntroView view) {
        super(view);
    }

    @Override
    public void modifyIntro(ModifyReq request, String text) {
        view.showLoadingDialog(text);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).updateDoctorInfo(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(resultHttpResultBaseResult -> {
                            view.dismissLoadingDialog();
                            // No code check happens here, so a response with a non-zero code still
                            // reaches modifyIntroSuccess and the view has to inspect it.
                            view.modifyIntroSuccess(resultHttpResultBaseResult);
                        }, throwable -> {
                            view.dismissLoadingDialog();
                            view.modifyIntroError();
                        });
            }

            @Override
            public void accept(Throwable e) {
                // Handles a failure reported to the callback with the same dismiss-then-error
                // sequence as the stream's error path.
                view.dismissLoadingDialog();
                view.modifyIntroError();
            }
        });
    }
}
