/*
 * Runs a paged disease search against the CongBao service, signing each request with a fresh
 * timestamp through CongBaoSignTool. getDiseases resets to page 1 and records the total hit count.
 * getMoreDiseases advances the page and steps it back if that page fails. Both share pageIndex, so
 * getMoreDiseases relies on an earlier getDiseases to start the count. Neither method shows a
 * loading dialog.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.AiAssistContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.utils.CongBaoSignTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AiAssistPresenter extends BasePresenterImpl<AiAssistContact.IAiAssistView> implements AiAssistContact.IAiAssistPresenter {

    /**
     * One-based number of the latest page requested; each further-page request moves it forward by
     * one.
     */
    private int pageIndex = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Total number of matching diseases from the most recent successful first-page response; it
     * stays 0 until one arrives and is not reset on failure.
     */
    private int total;

    public AiAssistPresenter(AiAssistContact.IAiAssistView view) {
        super(view);
    }

    @Override
    public void getDiseases(String keywords) {
        pageIndex = 1;
        // One timestamp is sent as a parameter and also fed into the signature, so the two always
        // match.
        long timeStamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao()
                .getDiseases(
                        CongBaoSignTool.getAppId(),
                        CongBaoSignTool.getAppPwd(),
                        CongBaoSignTool.getAppInsCode(),
                        timeStamp,
                        keywords,
                        PAGE_SIZE,
                        pageIndex,
                        CongBaoSignTool.getBaseThreeParamSign(keywords, PAGE_SIZE, pageIndex, timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> {
                    // A nonzero code or a stream error on the first page produces no view callback
                    // at all, and total keeps its previous value.
                    if (result.getCode() == 0) {
                        total = result.getData().getDiseases_num();
                        view.onGetDiseasesSuccess(result.getData().getDiseases());
                    }
                }, e -> {});
    }

    @Override
    public void getMoreDiseases(String keywords) {
        pageIndex++;
        // Captures the page this call asked for, so the rollback below can tell whether another
        // call has moved pageIndex since.
        final int requestedPage = pageIndex;
        long timeStamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao()
                .getDiseases(
                        CongBaoSignTool.getAppId(),
                        CongBaoSignTool.getAppPwd(),
                        CongBaoSignTool.getAppInsCode(),
                        timeStamp,
                        keywords,
                        PAGE_SIZE,
                        pageIndex,
                        CongBaoSignTool.getBaseThreeParamSign(keywords, PAGE_SIZE, pageIndex, timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        view.onGetMoreDiseasesSuccess(result.getData().getDiseases());
                    } else {
                        // Rolls back only if nothing else changed the page. For example, if a
                        // request for page 3 fails, pageIndex returns to 2. If getDiseases reset
                        // it to 1 in the meantime, 1 does not equal 3, so it is left alone.
                        if (pageIndex == requestedPage) pageIndex--;
                        view.onFailure();
                    }
                }, e -> {
                    if (pageIndex == requestedPage) pageIndex--;
                    view.onFailure();
                });
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
