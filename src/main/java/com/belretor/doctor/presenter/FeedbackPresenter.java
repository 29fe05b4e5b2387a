/*
 * Submits a feedback form for the view, either as plain data or after uploading attached pictures.
 * With no pictures, insertFeedback is sent at once. With pictures, each file is uploaded as a
 * multipart part, the returned URLs are joined with commas into the request's pic field, and only
 * then is insertFeedback sent, chained through flatMap so both calls share one subscription. Every
 * outcome ends with dismissLoadingDialog, after uploadSuccess with the result or after
 * uploadError.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.FeedbackContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.FeedbackReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * describe: 意见反馈页面
 */
public class FeedbackPresenter extends BasePresenterImpl<FeedbackContact.IFeedbackView>
        implements FeedbackContact.IFeedbackPresenter {
    public FeedbackPresenter(FeedbackContact.IFeedbackView view) {
        super(view);
    }

    @Override
    public void feedback(FeedbackReq req, List<File> pictures, String txt) {
        //有图片
        if (pictures != null && pictures.size() > 0) {
            // A non-empty list takes the upload path, which fills the request's pic field before
            // sending it.
            uploadImageAndText(req, pictures);
        } else {//无图片
            // Null or empty pictures: the request is sent as given, and its pic field is left
            // unchanged.
            Api.request(getCompositeDisposable(), new HttpCallback() {
                @Override
                public void onCallback() {
                    Api.getInstance().getRS(true).insertFeedback(req)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> addDisposable(disposable))
                            .subscribe(result -> {
                                view.uploadSuccess(result);
                                view.dismissLoadingDialog();
                            }, throwable -> {
                                view.uploadError();
                                view.dismissLoadingDialog();
                            });
                }

                @Override
                public void accept(Throwable e) {
                    // Failure hook: reports the error and closes the dialog without calling
                    // super.accept.
                    view.uploadError();
                    view.dismissLoadingDialog();
                }
            });
        }


    }

    /*
     * uploadImageAndText:(上传图片和信息) 
     */
    private void uploadImageAndText(FeedbackReq req, List<File> pictures) {
        // Maps each part name to its body. HashMap does not keep insertion order, so the parts can
        // be sent in any order.
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        //把文件转换成RequestBody放到Map中
        for (int i = 0; i < pictures.size(); i++) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), pictures.get(i));
            // The key carries the filename into the part header. For index 0 and a.jpg the key is
            // file0"; filename="a.jpg, so a header that wraps the key in quotes reads
            // name="file0"; filename="a.jpg". The index keeps keys unique when two files share a
            // name.
            requestBodyMap.put("file" + i + "\"; filename=\"" + pictures.get(i).getName(), fileBody);
        }
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The upload runs first, on the instance returned by getUploadImg(false), and its
                // response list feeds the feedback request.
                Api.getInstance().getUploadImg(false).uploadImgs(requestBodyMap)
                        .flatMap(res -> {
                            // Joins the returned URLs with commas and no trailing comma: u1, u2,
                            // u3 gives "u1,u2,u3", and an empty response gives an empty string.
                            StringBuilder pic = new StringBuilder();
                            int size = res.size();
                            for (int i = 0; i < size; i++) {
                                pic.append(res.get(i).getUrl());
                                if (i < size - 1) {
                                    pic.append(",");
                                }
                            }
                            // Changes the caller's request object before it is sent.
                            req.setPic(pic.toString());
                            return Api.getInstance().getRS(true).insertFeedback(req);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.uploadSuccess(result);
                            view.dismissLoadingDialog();
                        }, throwable -> {
                            view.uploadError();
                            view.dismissLoadingDialog();
                        });
            }

            @Override
            public void accept(Throwable e) {
                view.uploadError();
                view.dismissLoadingDialog();
            }
        });
    }
}
