/*
 * Fetches two kinds of detail records from the CongBao service and hands them to the view. Each
 * method shows a loading dialog and builds a signed request from CongBaoSignTool credentials and a
 * fresh timestamp. The request runs on the IO scheduler and its result is delivered on the main
 * thread. A response code of 0 passes the data to onGetPrescDetailSuccess, so both methods feed
 * the same view callback. Any other code shows the server message, a thrown error shows the
 * generic network toast, and each subscription is handed to addDisposable.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.CongBaoPrescrDetailContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.utils.CongBaoSignTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CongBaoPrescrDetailPresenter extends BasePresenterImpl<CongBaoPrescrDetailContact.ICongBaoPrescrDetailView> implements CongBaoPrescrDetailContact.ICongBaoPrescrDetailPresenter {
    public CongBaoPrescrDetailPresenter(CongBaoPrescrDetailContact.ICongBaoPrescrDetailView view) {
        super(view);
    }
    
    @Override
    public void getSyndromeDetail(String sydromeId) {
        view.showLoadingDialog();
        // The timestamp is read once because the same value must go both into the request field
        // and into the signature.
        long timestamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao().getSyndromeDetail(CongBaoSignTool.getAppId(), CongBaoSignTool.getAppPwd(), CongBaoSignTool.getAppInsCode(), timestamp, sydromeId, CongBaoSignTool.getRecipeDetailSign(sydromeId, timestamp))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable -> addDisposable(disposable))
        .subscribe(result -> {
            view.dismissLoadingDialog();
            // Only code 0 counts as success, and the dialog is already dismissed before either
            // branch runs.
            if (result.getCode() == 0) {
                // Syndrome detail data goes to the same view callback that the prescription detail
                // method uses below.
                view.onGetPrescDetailSuccess(result.getData());
            }else {
                view.showToastError(result.getMessage());
            }
        }, throwable -> {
            view.showToastError(R.string.toast_net_error_try_again_text);
            view.dismissLoadingDialog();
        });
    }
    
    @Override
    public void getCongBaoPrescDetail(String prescId) {
        view.showLoadingDialog();
        
        long timestamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao().getCongBaoPrescDetail(CongBaoSignTool.getAppId(), CongBaoSignTool.getAppPwd(),CongBaoSignTool.getAppInsCode(), timestamp, prescId,
                CongBaoSignTool.getPrescDetailSign(timestamp, prescId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> {
                    view.dismissLoadingDialog();
                    if (result.getCode() == 0) {
                        view.onGetPrescDetailSuccess(result.getData());
                    }else {
                        view.showToastError(result.getMessage());
                    }
                }, throwable -> {
                    // A failed request here closes the dialog, shows the network error toast and
                    // prints the trace.
                    view.showToastError(R.string.toast_net_error_try_again_text);
                    view.dismissLoadingDialog();
                    throwable.printStackTrace();
                });
    }
}
