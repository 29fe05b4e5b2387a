/*
 * Fetches tracking information for one logistics code and passes the raw response to the view,
 * with a loading dialog shown for the duration.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.LogisticsContact;
import com.belretor.doctor.http.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LogisticsPresenter extends BasePresenterImpl<LogisticsContact.ILogisticsView> implements LogisticsContact.ILogisticsPresenter {


    public LogisticsPresenter(LogisticsContact.ILogisticsView view) {
        super(view);
    }

    @Override
    public void getLogistics(String logisCode) {
        view.showLoadingDialog();
        // Calls getLogistics(false) directly, without going through Api.request. The dialog is
        // closed before either the success or the error callback reaches the view.
        Api.getInstance().getLogistics(false).getLogis("getWLInfoNoValicode", logisCode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(res -> {
                    view.dismissLoadingDialog();
                    view.getLogisticsSuccess(res);
                }, e -> {
                    view.dismissLoadingDialog();
                    view.getLogisticsError();
                });
    }
}
