/*
 * Submits a certification request with attached certificate images. certification splits the
 * chosen paths into remote ones, which start with "http", and local files. It compresses the local
 * files with Luban on the IO scheduler into the cache directory, then calls auth on the main
 * thread. auth uploads the compressed files as multipart parts and joins the returned URLs with
 * the remote paths into one comma-separated string stored on the request. The certification call
 * is chained after the upload. One loading dialog spans the whole sequence; any error closes it
 * and calls certificationError, and a reply with a non-zero code closes it and shows the reply's
 * message.
 */
package com.belretor.doctor.presenter;

import android.app.Activity;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.contact.OrganizingDataSecondContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.CertificationReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import top.zibin.luban.Luban;

/**
 * 完善资料图片上传Presenter
 */

public class OrganizingDataSecondPresenter extends BasePresenterImpl<OrganizingDataSecondContact.IOrganizingDataSecondView> implements OrganizingDataSecondContact.IOrganizingDataSecondPresenter {
    public OrganizingDataSecondPresenter(OrganizingDataSecondContact.IOrganizingDataSecondView view) {
        super(view);
    }

    @Override
    public void certification(Activity activity, List<PathType> selectList, CertificationReq req, String message) {
        view.showLoadingDialog(message);
        List<String> httpPaths = new ArrayList<>();
        List<String> localPaths = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            // A path counts as remote when its text starts with "http", which also covers "https".
            // A remote path is kept as is, while a file-system path goes to compression.
            if ((selectList.get(i).getPath() + "").startsWith("http")) {
                httpPaths.add(selectList.get(i).getPath() + "");
            } else {
                localPaths.add(selectList.get(i).getPath() + "");
            }
        }
        // Compressed files are written to the external cache directory, or the app's own cache
        // when there is none; this is read once on the calling thread before work moves off it.
        final File externalCache = activity.getExternalCacheDir();
        final String cacheDir = (externalCache != null ? externalCache : activity.getCacheDir()).getPath();
        // Flowable.just emits the whole local list once, so Luban compresses all files in one
        // blocking get() on the IO thread and yields a single List<File>. This subscription goes
        // straight into the composite set rather than through doOnSubscribe.
        getCompositeDisposable().add(Flowable.just(localPaths)
                .subscribeOn(Schedulers.io())  // 订阅为子线程
                .map(path -> Luban.with(activity)
                        .load(path)
                        .setTargetDir(cacheDir)
                        .get()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List<File>>) files -> {
                    // 压缩完成后在主线程上传图片
                    auth(httpPaths, files,req);
                }, throwable -> {
                    view.dismissLoadingDialog();
                    view.certificationError();
                }));
    }

    /**
     * This is called from the compression subscriber on the main thread. It mutates request by
     * setting its practice certificate before sending it.
     */
    private void auth(List<String> httpPaths, List<File> files, CertificationReq request) {
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        for (int i = 0; i < files.size(); i++) {
            // Each compressed file becomes a body typed multipart/form-data.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
            requestBodyMap.put("file" + i + "\"; filename=\"" + files.get(i).getName(), requestBody);
        }
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // getUploadImg(false) handles the upload and getRS(true) handles certification.
                // flatMap sends certification only after the upload emits, and the subscribeOn
                // below still moves the upload onto the IO scheduler.
                getCompositeDisposable().add(Api.getInstance().getUploadImg(false).uploadImgs(requestBodyMap)
                        .flatMap(uploadRes -> {
                            StringBuilder builder = new StringBuilder();
                            int size = uploadRes.size();
                            // Uploaded URLs come first, then existing http paths, all comma-joined.
                            for (int i = 0; i < size; i++) {
                                builder.append(uploadRes.get(i).getUrl());
                                if (i < size - 1) builder.append(",");
                            }
                            int httpSize = httpPaths.size();
                            // The separator between the two groups is added only when both are
                            // non-empty. For example, uploads u1,u2 with remote h1 give
                            // "u1,u2,h1"; no uploads with h1,h2 give "h1,h2"; and both empty give
                            // an empty string.
                            if (size > 0 && httpSize > 0) builder.append(",");
                            for (int i = 0; i < httpSize; i++) {
                                builder.append(httpPaths.get(i));
                                if (i < httpSize - 1) builder.append(",");
                            }
                            // This overwrites any practice certificate already on the caller's
                            // request object.
                            request.setPracticeCertificate(builder.toString());
                            return Api.getInstance().getRS(true).certification(request);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            // Code 0 is the only success. Any other code shows the server's
                            // message as a toast, and certificationSuccess is not called.
                            if(result.getCode()==0){
                                view.certificationSuccess(result);
                            }else {
                                view.showToastError(result.getMessage());
                            }
                        }, e -> {
                            view.dismissLoadingDialog();
                            view.certificationError();
                        }));
            }

            @Override
            public void accept(Throwable throwable) {
                view.dismissLoadingDialog();
                view.certificationError();
            }
        });
    }
}
