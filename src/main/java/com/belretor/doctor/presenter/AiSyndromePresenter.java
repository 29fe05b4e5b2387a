/*
 * Loads, from the CongBao service, the syndrome list for a disease and the cure list for one
 * syndrome of that disease. Each request shows the loading dialog and is signed over a fresh
 * timestamp plus its id parameters. It closes the dialog on every outcome and passes the data to
 * the view when the code is 0. No state is kept between calls.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.AiSyndromeContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.utils.CongBaoSignTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AiSyndromePresenter extends BasePresenterImpl<AiSyndromeContact.IAiSyndromeView> implements AiSyndromeContact.IAiSyndromePresenter {

    public AiSyndromePresenter(AiSyndromeContact.IAiSyndromeView view) {
        super(view);
    }

    @Override
    public void getSyndromeList(String disease_id) {
        view.showLoadingDialog();
        long timeStamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao()
                .getSyndromeList(
                        CongBaoSignTool.getAppId(),
                        CongBaoSignTool.getAppPwd(),
                        CongBaoSignTool.getAppInsCode(),
                        timeStamp,
                        disease_id,
                        CongBaoSignTool.getSyndromeListSign(timeStamp, disease_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> {
                    // Dismissed before the branch, so success and nonzero codes both close the
                    // dialog.
                    view.dismissLoadingDialog();
                    if (result.getCode() == 0) {
                        view.getSyndromeListSuccess(result.getData());
                    } else {
                        view.getSyndromeListError();
                    }
                }, e -> {
                    // On a stream error the view is notified first and the dialog is closed
                    // afterwards.
                    view.getSyndromeListError();
                    view.dismissLoadingDialog();
                });
    }

    @Override
    public void getCureList(String syndrome_id, String disease_id) {
        view.showLoadingDialog();
        long timeStamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao()
                .getCureList(
                        CongBaoSignTool.getAppId(),
                        CongBaoSignTool.getAppPwd(),
                        CongBaoSignTool.getAppInsCode(),
                        timeStamp,
                        syndrome_id,
                        disease_id,
                        CongBaoSignTool.getCureListSign(timeStamp, syndrome_id, disease_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> {
                    view.dismissLoadingDialog();
                    if (result.getCode() == 0) {
                        view.getCureListSuccess(result.getData());
                    } else {
                        // Cure-list failures are also reported through getSyndromeListError; this
                        // presenter calls no separate cure-list error callback.
                        view.getSyndromeListError();
                    }
                }, e -> {
                    view.getSyndromeListError();
                    view.dismissLoadingDialog();
                });
    }
}
