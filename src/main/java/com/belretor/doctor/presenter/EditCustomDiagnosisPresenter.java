/*
 * Sends an edited custom diagnosis to the server and reports the outcome to the view. The request
 * runs on an IO thread and its results are delivered on the main thread.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.EditCustomDiagnosisContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.model.req.UpdateZhenduan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditCustomDiagnosisPresenter extends BasePresenterImpl<EditCustomDiagnosisContact.EditCustomDiagnosisView> implements EditCustomDiagnosisContact.EditCustomDiagnosisPresenter {
    public EditCustomDiagnosisPresenter(EditCustomDiagnosisContact.EditCustomDiagnosisView view) {
        super(view);
    }

    @Override
    public void updateDiagnosis(String Diagnosis) {
        // The request body wraps the text exactly as given; nothing trims it or checks it for
        // emptiness before sending.
        Api.getInstance()
                .getRS(true)
                .updatezhenduan(new UpdateZhenduan(Diagnosis))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(baseResult ->{
                    if (baseResult.getCode()==0){
                        view.updateDiagnosisSuceess(baseResult.getData());
                    }else {
                        // A reply with a non-zero code is shown as a toast carrying the server
                        // message. A transport error goes to updateDiagnosisError instead.
                        view.showToastError(baseResult.getMessage());
                    }
                },throwable -> {
                    view.updateDiagnosisError();
                });
    }
}
