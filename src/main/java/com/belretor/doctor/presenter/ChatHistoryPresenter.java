/*
 * Loads consult status entries through ApiTyao rather than Api, running on the IO scheduler and
 * delivering to the main thread. Every reported outcome reaches the view through
 * getPatientStatusListSuceess: the response data on success, or null on a stream error or an error
 * reported to the HttpCallback.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.ChatHistoryContact;
import com.belretor.doctor.http.ApiTyao;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.PatientConsultStatusReq;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChatHistoryPresenter extends BasePresenterImpl<ChatHistoryContact.IChatHistotyView> implements ChatHistoryContact.IChatHistoryPresenter {

    public ChatHistoryPresenter(ChatHistoryContact.IChatHistotyView view) {
        super(view);
    }

    @Override
    public void getPatientStatusList(PatientConsultStatusReq bean) {
        ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                ApiTyao.getInstance()
                        .getRS(true)
                        .getConsultStatus(bean)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((Disposable d) -> {
                            // Adds the subscription directly to the same composite disposable that
                            // ApiTyao.request receives.
                            getCompositeDisposable().add(d);
                        })
                        .subscribe(result -> {
                            // If the result or its data is null, no view method is called at all.
                            if (null != result && null != result.getData())
                                view.getPatientStatusListSuceess(result.getData());
                        }, e -> view.getPatientStatusListSuceess(null));
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                view.getPatientStatusListSuceess(null);
            }
        });
    }
}
