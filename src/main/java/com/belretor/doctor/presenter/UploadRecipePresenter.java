/*
 * Uploads prescription photos and then submits one or two photo orders, reporting progress and
 * outcome to the view. uploadRecipe shows a loading dialog and goes through Api.request; its
 * callback picks the two-request path only when newPhotoFiles has at least one file and req1 is
 * present, otherwise the single path. Each path sends the photos as multipart parts, joins the
 * returned URLs with commas into the first prescription's picture URL, and then calls
 * insertPhotoOrder. Network work runs off the main thread and view updates run on it. In the
 * two-request path the second upload starts only after the first order returns, and the loading
 * dialog stays up until the second finishes or any step fails.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.UploadRecipeContact.IUploadRecipePresenter;
import com.belretor.doctor.contact.UploadRecipeContact.IUploadRecipeView;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.UploadRecipeReq;
import com.belretor.doctor.model.res.UploadImgRes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UploadRecipePresenter extends BasePresenterImpl<IUploadRecipeView> implements IUploadRecipePresenter {

    public UploadRecipePresenter(IUploadRecipeView view) {
        super(view);
    }

    @Override
    public void uploadRecipe(UploadRecipeReq req, UploadRecipeReq req1, List<File> photoFiles, List<File> newPhotoFiles, String loadingDialogText) {
        view.showLoadingDialog(loadingDialogText);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                if(newPhotoFiles != null && newPhotoFiles.size() >= 1 && req1 != null) {
                    uploadMultipleRecipe(req, req1, photoFiles, newPhotoFiles);
                }else {
                    uploadSingleRecipe(req, photoFiles);
                }
            }
            @Override
            public void accept(Throwable throwable) {
                view.dismissLoadingDialog();
                view.uploadRecipeError();
            }
        });
    }

    /**
     * Uploads photoFiles, then inserts req with their URLs; the loading dialog is closed on every
     * outcome.
     */
    private void uploadSingleRecipe(UploadRecipeReq req, List<File> photoFiles) {
        Map<String, RequestBody> params = new HashMap<>();
        // Parts are keyed file0, file1 and so on, so every map key is distinct even when two files
        // share a name.
        for (int i = 0; i < photoFiles.size(); i++) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), photoFiles.get(i));
            // The key carries the file name into the part's Content-Disposition header
            params.put("file" + i + "\"; filename=\"" + photoFiles.get(i).getName(), body);
        }
        getCompositeDisposable().add(Api.getInstance().getUploadImg(false).uploadImgs(params)
                .flatMap(urls -> {
                    StringBuilder sb = new StringBuilder();
                    int size = urls.size();
                    for (int i = 0; i < size; i++) {
                        sb.append(urls.get(i).getUrl());
                        if(i < size -1) {
                            sb.append(",");
                        }
                    }
                    // Only the first prescription of req receives the URLs, so req must hold at
                    // least one prescription or get(0) throws.
                    req.getPrescriptions().get(0).setRecipe_pic_url(sb.toString());
                    return Api.getInstance().getRS(true).insertPhotoOrder(req);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    view.dismissLoadingDialog();
                    // Only code 0 reaches uploadRecipeSuccess; any other code shows the message
                    // carried in the result.
                    if (baseResult.getCode() == 0) {
                        view.uploadRecipeSuccess(baseResult);
                    } else {
                        view.showToastError(baseResult.getMessage());
                    }
                }, throwable -> {
                    view.dismissLoadingDialog();
                    view.uploadRecipeError();
                }));
    }

    /**
     * Builds both part maps up front, then runs the first upload and order; the second map and
     * req1 are handed on only after the first order completes.
     */
    private void uploadMultipleRecipe(UploadRecipeReq req, UploadRecipeReq req1, List<File> photoFiles, List<File> newPhotoFiles) {
        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < photoFiles.size(); i++) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), photoFiles.get(i));
            params.put("file" + i + "\"; filename=\"" + photoFiles.get(i).getName(), body);
        }
        // Keys restart at file0 for the second map, which travels in its own request, so they
        // cannot clash with the first map's keys.
        Map<String, RequestBody> params1 = new HashMap<>();
        for (int i = 0; i < newPhotoFiles.size(); i++) {
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), newPhotoFiles.get(i));
            params1.put("file" + i + "\"; filename=\"" + newPhotoFiles.get(i).getName(), body);
        }
        getCompositeDisposable().add(Api.getInstance().getUploadImg(false).uploadImgs(params)
                .flatMap(urls -> {
                    StringBuilder sb = new StringBuilder();
                    int size = urls.size();
                    for (int i = 0; i < size; i++) {
                        sb.append(urls.get(i).getUrl());
                        if(i < size -1) {
                            sb.append(",");
                        }
                    }
                    req.getPrescriptions().get(0).setRecipe_pic_url(sb.toString());
                    return Api.getInstance().getRS(true).insertPhotoOrder(req);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    // The second recipe is uploaded once the first one has been inserted
                    if (baseResult.getCode() == 0) {
                        uploadRecipe(params1, req1);
                    } else {
                        view.dismissLoadingDialog();
                        view.showToastError(baseResult.getMessage());
                    }
                }, throwable -> {
                    view.dismissLoadingDialog();
                    view.uploadRecipeError();
                }));
    }

    /**
     * Finishes the two-request flow: uploads the given parts, inserts req with the joined URLs,
     * then closes the dialog and reports success, server message or error the same way as the
     * single path.
     */
    private void uploadRecipe(Map<String, RequestBody> params, UploadRecipeReq req) {
        getCompositeDisposable().add(Api.getInstance().getUploadImg(false).uploadImgs(params)
                .flatMap(urls -> {
                    StringBuilder sb = new StringBuilder();
                    int size = urls.size();
                    for (int i = 0; i < size; i++) {
                        sb.append(urls.get(i).getUrl());
                        if(i < size -1) {
                            sb.append(",");
                        }
                    }
                    req.getPrescriptions().get(0).setRecipe_pic_url(sb.toString());
                    return Api.getInstance().getRS(true).insertPhotoOrder(req);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResult -> {
                    view.dismissLoadingDialog();
                    if (baseResult.getCode() == 0) {
                        view.uploadRecipeSuccess(baseResult);
                    } else {
                        view.showToastError(baseResult.getMessage());
                    }
                }, throwable -> {
                    view.dismissLoadingDialog();
                    view.uploadRecipeError();
                }));
    }
}
