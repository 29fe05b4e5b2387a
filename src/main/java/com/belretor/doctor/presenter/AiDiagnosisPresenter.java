/*
 * Makes two independent CongBao lookups. One loads the list of AI types. The other loads the
 * groups for a given disease id. Each shows the loading dialog and signs its request with a fresh
 * timestamp. It closes the dialog on every outcome and routes code 0 to the success callback,
 * while any other code or stream error goes to the matching error callback. The presenter keeps no
 * state between calls.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.AiDiagnosisContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.model.BaseCongBaoResult;
import com.belretor.doctor.model.res.AiGroupRes;
import com.belretor.doctor.utils.CongBaoSignTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AiDiagnosisPresenter extends BasePresenterImpl<AiDiagnosisContact.IAiDiagnosisView> implements AiDiagnosisContact.IAiDiagnosisPresenter {

    public AiDiagnosisPresenter(AiDiagnosisContact.IAiDiagnosisView view) {
        super(view);
    }

    @Override
    public void getAiType() {
        view.showLoadingDialog();
        // The same timestamp goes into the request and into the signature, so they stay
        // consistent.
        long timeStamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao()
                .getAiType(
                        CongBaoSignTool.getAppId(),
                        CongBaoSignTool.getAppPwd(),
                        CongBaoSignTool.getAppInsCode(),
                        timeStamp,
                        CongBaoSignTool.getDiseaseSign(timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> {
                    // Dismissing before the branch closes the dialog for both outcomes.
                    view.dismissLoadingDialog();
                    if (result.getCode() == 0) {
                        view.getAiTypeSuccess(result.getData());
                    } else {
                        view.getAiTypeError();
                    }
                }, e -> {
                    // On a stream error the error callback runs while the dialog is still showing,
                    // and the dialog is dismissed after it.
                    view.getAiTypeError();
                    view.dismissLoadingDialog();
                });
    }

    @Override
    public void getAiGroup(String disease_id) {
        view.showLoadingDialog();
        long timeStamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao()
                .getAiGroup(
                        CongBaoSignTool.getAppId(),
                        CongBaoSignTool.getAppPwd(),
                        CongBaoSignTool.getAppInsCode(),
                        timeStamp,
                        disease_id,
                        CongBaoSignTool.getGroupSign(timeStamp, disease_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(new Consumer<BaseCongBaoResult<AiGroupRes>>() {
                    @Override
                    public void accept(BaseCongBaoResult<AiGroupRes> result) throws Exception {
                        // Same flow as getAiType: dismiss first, then split on the result code.
                        view.dismissLoadingDialog();
                        if (result.getCode() == 0) {
                            view.getAiGroupSuccess(result.getData());
                        } else {
                            view.getAiGroupError();
                        }
                    }
                }, e -> {
                            view.getAiGroupError();
                            view.dismissLoadingDialog();
                        });
    }

}
