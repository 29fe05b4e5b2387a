/*
 * Updates a doctor's profile: it uploads an avatar image to OSS, then sends the avatar URL, age or
 * gender through updateDoctorInfo. uploadStart shows the loading dialog and puts the file into the
 * bucket asynchronously. On success it builds the URL from the same object key and calls
 * uploadAvatar, which reuses the open dialog and closes it when the profile update answers. modify
 * shows its dialog only when the request is subscribed and picks the success callback by
 * UpdateType.
 */
package com.belretor.doctor.presenter;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.SelfInfoContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.ModifyReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SelfInfoPresenter extends BasePresenterImpl<SelfInfoContact.ISelfInfoView>
        implements SelfInfoContact.ISelfInfoPresenter {
    public SelfInfoPresenter(SelfInfoContact.ISelfInfoView view) {
        super(view);
    }

    @Override
    public void uploadStart(String uploadFilePath,OSS oss) {
        view.showLoadingDialog();
        // Math.random() is in [0, 1), so (r*9+1)*100000 lies in [100000, 1000000). The int cast
        // therefore yields a six-digit number from 100000 to 999999.
        int randomNum  = (int)((Math.random()*9+1)*100000);
        // The key is the folder, then the current milliseconds, then those six digits; e.g. millis
        // 1000 and 123456 give doctorImage/1000123456. The same key is reused to form the URL on
        // success.
        String uploadObject = "doctorImage/"+System.currentTimeMillis()+randomNum;
        PutObjectRequest put = new PutObjectRequest("example-bucket", uploadObject, uploadFilePath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>()
        {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result)
            {
                String imgUrl = "https://example-bucket.oss.example/" + uploadObject;
                // The dialog opened in uploadStart is still showing here. uploadAvatar does not
                // open another one, but closes it when its request ends.
                uploadAvatar(imgUrl);
            }
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException)
            {
                // A failed upload closes the dialog and stops there; the profile is not touched.
                view.dismissLoadingDialog();
                view.showToastError("上传失败");
            }
        });
    }

    @Override
    public void uploadAvatar(String uploadPath) {
        ModifyReq modifyReq = new ModifyReq();
        modifyReq.setAvatar(uploadPath);
        Api.request(getCompositeDisposable(),new HttpCallback(){

            @Override
            public void onCallback() {
                // This subscription is added to the composite disposable.
                Api.getInstance().getRS(true).updateDoctorInfo(modifyReq)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(baseResult -> {
                            view.dismissLoadingDialog();
                            view.modifyAvaterSuccess(baseResult);
                        }, throwable -> {
                            view.dismissLoadingDialog();
                            view.modifyError();
                });
            }
        });

    }

    @Override
    public void modify(ModifyReq json, String loadingMsg, SelfInfoContact.UpdateType type) {
        Api.request(getCompositeDisposable(),new HttpCallback(){

            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).updateDoctorInfo(json)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                            // Because the dialog is shown inside doOnSubscribe, it appears with
                            // loadingMsg only once the request is actually subscribed.
                            view.showLoadingDialog(loadingMsg);
                        })
                        .subscribe(baseResult -> {
                            view.dismissLoadingDialog();
                            // Only UPDATE_AGE and UPDATE_GENDER have success callbacks; any other
                            // type just closes the dialog with no success notice.
                            if(type == SelfInfoContact.UpdateType.UPDATE_AGE){
                                view.modifyAgeSuccess(baseResult);
                            }else if(type == SelfInfoContact.UpdateType.UPDATE_GENDER){
                                view.modifyGenderSuccess(baseResult);
                            }
                        }, throwable -> {
                            view.dismissLoadingDialog();
                            view.modifyError();
                        });
            }
        });
    }
}
