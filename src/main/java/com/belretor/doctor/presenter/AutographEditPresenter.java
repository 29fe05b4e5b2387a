/*
 * Replaces the doctor's digital signature by uploading an image file and then writing the returned
 * URL into the doctor profile. The two network calls are chained with flatMap, so the profile
 * update starts only after the upload emits, and a failure in either call lands in the same error
 * handler.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.AutographEditContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.ModifyReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 修改签名
 */
public class AutographEditPresenter extends BasePresenterImpl<AutographEditContact.IAutographEditView> implements AutographEditContact.IAutographEditPresenter {
    public AutographEditPresenter(AutographEditContact.IAutographEditView iAutographEditView) {
        super(iAutographEditView);
    }

    /**
     * message is shown in the loading dialog before the request is queued; every outcome below
     * dismisses it.
     */
    @Override
    public void saveAutoGraph(File file, String message) {
        view.showLoadingDialog(message);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Here the Disposable of the whole chain is added directly to the composite from
                // getCompositeDisposable, instead of through doOnSubscribe.
                getCompositeDisposable().add(Api.getInstance().getUploadImg(false)
                        .uploadImg(requestBody)
                        .flatMap(uploadImgRes -> {
                            ModifyReq req = new ModifyReq();
                            // Only the first upload result is used; if the list is null or empty,
                            // ModifyReq is still sent, with no signature set.
                            if (uploadImgRes != null && uploadImgRes.size() > 0) {
                                req.setDigital_signature(uploadImgRes.get(0).getUrl());
                            }
                            return Api.getInstance().getRS(true).updateDoctorInfo(req);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResult -> {
                            (view).dismissLoadingDialog();
                            (view).saveSuccess(baseResult);
                        }, throwable -> {
                            (view).dismissLoadingDialog();
                            (view).saveError();
                        }));
            }

            // A failure reported to the HttpCallback goes to saveError, the same callback used
            // when the upload or the update fails.
            @Override
            public void accept(Throwable throwable) {
                (view).dismissLoadingDialog();
                (view).saveError();
            }
        });
    }
}
