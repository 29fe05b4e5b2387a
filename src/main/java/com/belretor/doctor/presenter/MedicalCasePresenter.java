/*
 * Creates a case folder with the given name and reports the result to the view. The loading dialog
 * opens before Api.request. It is dismissed on success, on a non-zero response code, on a stream
 * error and in the callback's accept. The name goes into AddCaseFolderInfoReq as given; no
 * emptiness check is made here.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.MedicalCaseContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.AddCaseFolderInfoReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MedicalCasePresenter extends BasePresenterImpl<MedicalCaseContact.IMedicalCaseView> implements MedicalCaseContact.IMedicalCasePresenter {


    public MedicalCasePresenter(MedicalCaseContact.IMedicalCaseView view) {
        super(view);
    }

    @Override
    public void addCaseFolderInfo(String folderName) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                AddCaseFolderInfoReq req = new AddCaseFolderInfoReq();
                req.setFoldername(folderName);
                Api.getInstance().getRS(true)
                        .addCaseFolderInfo(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            // Only code 0 triggers onAddCaseFolderInfoSuccess; any other code just
                            // shows the server's message.
                            if (result.getCode() == 0) {
                                view.onAddCaseFolderInfoSuccess();
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, e -> {
                            view.dismissLoadingDialog();
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }

            // Reports a Throwable given to the callback, after super.accept, with the same
            // dismiss-and-toast steps as the stream's error lambda.
            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }
}
