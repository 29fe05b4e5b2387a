/*
 * Looks up diagnoses that match a keyword and hands the list to the view, showing a loading dialog
 * while the request runs.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.EditDiagnosisContact;
import com.belretor.doctor.http.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditDiagnosisPresenter extends BasePresenterImpl<EditDiagnosisContact.IEditDiagnosisView> implements EditDiagnosisContact.IEditDiagnosisPresenter {

    public EditDiagnosisPresenter(EditDiagnosisContact.IEditDiagnosisView view) {
        super(view);
    }

    @Override
    public void getDiagnosis(String key) {
        view.showLoadingDialog();
        Api.getInstance().getRS(true)
                .getzZhenDuanList(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(baseResult -> {
                    // The dialog is closed first in both callbacks, so it closes on every reply
                    // and on every error.
                    view.dismissLoadingDialog();
                    if (baseResult.getCode() == 0) {
                        // A success code with a null or empty list counts as no match: it shows a
                        // toast instead of calling getDiagnosisSuccess.
                        if (baseResult.getData() != null && baseResult.getData().size()>0){
                            view.getDiagnosisSuccess(baseResult.getData());
                        }else {
                            view.showToastError("暂无相关诊断");
                        }
                    }else{
                        view.showToastError(baseResult.getMessage());
                    }
                }, throwable -> {
                    view.dismissLoadingDialog();
                    // Transport errors show a generic network-retry message rather than a server
                    // message.
                    view.showToastError(R.string.toast_net_error_try_again_text);
                });
    }
}
