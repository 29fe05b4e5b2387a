/*
 * Loads the case records of one patient for the view, one request per call to
 * getPatientConsiliaList. The response code decides the outcome: code 0 hands the data to the
 * view, a nonzero code shows the server's message and then reports failure, and a thrown error
 * reports failure without any toast. The subscription is registered with the presenter through
 * addDisposable.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.PatientConsiliaContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.PatientConsiliaRst;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PatientConsilsaPresenter
        extends
        BasePresenterImpl<PatientConsiliaContact.IPatientConsiliaView>
        implements
        PatientConsiliaContact.IPatientConsiliaPresenter {

    public PatientConsilsaPresenter(PatientConsiliaContact.IPatientConsiliaView iPatientConsiliaView) {
        super(iPatientConsiliaView);
    }


    @Override
    public void getPatientConsiliaList(String patientId) {

        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {

                // The lookup is keyed only by patientId; work runs on an io thread and results
                // arrive on the main thread.
                Api.getInstance().getRS(true).getDocCaseInfoByUser(patientId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(new Consumer<BaseResult<PatientConsiliaRst>>() {
                            @Override
                            public void accept(BaseResult<PatientConsiliaRst> baseResult) throws Exception {
                                // A nonzero code is a failure: its message is shown and the
                                // list takes the error state.
                                if (baseResult.getCode() != 0) {
                                    view.showToastError(baseResult.getMessage());
                                    view.onFailure();
                                    return;
                                }
                                // The data object is passed to the view as returned, without
                                // checks or conversion.
                                PatientConsiliaRst returnBean = baseResult.getData();
                                view.onGetPatientConsiliaListSuccess(returnBean);


                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Unlike a nonzero code, a network or parsing error gives the user
                                // no toast, only the failure state.
                                view.onFailure();
                            }
                        });


            }
        });
    }

}
