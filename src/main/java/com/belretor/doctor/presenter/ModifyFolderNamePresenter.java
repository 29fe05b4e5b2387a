/*
 * Renames a medical-case folder after checking that the new name is not empty. A blank name only
 * produces a toast, with no dialog and no request. Otherwise the request object is built when the
 * callback fires, sent on the IO scheduler, and its outcome is handled on the main thread. Code 0
 * triggers the view's success callback, while any other code or error produces only a toast.
 */
package com.belretor.doctor.presenter;

import android.text.TextUtils;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.ModifyFolderNameContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.UpdateCaseFolderInfoReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ModifyFolderNamePresenter extends BasePresenterImpl<ModifyFolderNameContact.IModifyFolderNameView> implements ModifyFolderNameContact.IModifyFolderNamePresenter {


    public ModifyFolderNamePresenter(ModifyFolderNameContact.IModifyFolderNameView view) {
        super(view);
    }

    @Override
    public void editCaseFolderInfo(String folderName, String folderId) {

        // TextUtils.isEmpty treats both null and "" as empty, so neither value reaches the server;
        // folderId gets no such check.
        if (TextUtils.isEmpty(folderName)) {
            view.showToastError("请输入医案夹名称");
        } else {
            view.showLoadingDialog();
            Api.request(getCompositeDisposable(), new HttpCallback() {
                @Override
                public void onCallback() {
                    // The request is assembled only when onCallback runs, from the two method
                    // arguments captured by this anonymous class.
                    UpdateCaseFolderInfoReq request = new UpdateCaseFolderInfoReq();
                    request.setFoldername(folderName);
                    request.setFolderid(folderId);

                    Api.getInstance().getRS(true).updateCaseFolderInfo(request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> {
                                // The subscription joins the presenter's disposables so it is
                                // tracked with the rest of this presenter's requests.
                                addDisposable(disposable);
                            })
                            .subscribe(resultHttpResultBaseResult -> {
                                view.dismissLoadingDialog();
                                if (resultHttpResultBaseResult.getCode() == 0) {
                                    view.onEditCaseFolderInfoSuccess();
                                } else {
                                    // A non-zero code shows the server's message and calls no view
                                    // callback, so the view keeps its current state.
                                    view.showToastError(resultHttpResultBaseResult.getMessage());
                                }
                            }, throwable -> {
                                view.dismissLoadingDialog();
                                view.showToastError(R.string.toast_net_error_try_again_text);
                            });
                }

                @Override
                public void accept(Throwable throwable) {
                    // Runs the base handling before closing the dialog and showing the
                    // network-error toast.
                    super.accept(throwable);
                    view.dismissLoadingDialog();
                    view.showToastError(R.string.toast_net_error_try_again_text);
                }
            });
        }
    }

}
