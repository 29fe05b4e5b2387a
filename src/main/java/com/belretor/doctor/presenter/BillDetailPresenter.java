/*
 * Loads billing details for a date range and computes score totals from the returned orders for
 * display. getBillingDetails fetches the data and hands it to the view; caculateTotalPrescrScore
 * is a separate public step that takes that data and a type selector, sums prescription and
 * consultation amounts off the main thread and sends one formatted total back. Failures at either
 * step end in onFailure on the view.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.CaculateScore;
import com.belretor.doctor.contact.BillDetailContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.GetBillingDetailsReq;
import com.belretor.doctor.model.res.GetBillingDetailsRst;
import com.belretor.doctor.utils.Tools;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.List;

/**
 * 结算
 */

public class BillDetailPresenter extends BasePresenterImpl<BillDetailContact.IBillDetailView> implements BillDetailContact.IBillDetailPresenter {
    public BillDetailPresenter(BillDetailContact.IBillDetailView iBillView) {
        super(iBillView);
    }

    /**
     * A result code of 0 counts as success and only the data part reaches the view; any other code
     * shows the server's message, while a thrown error shows a fixed network-error string. Both
     * failure paths then call onFailure.
     */
    @Override
    public void getBillingDetails(final String startTime, final String endTime) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                GetBillingDetailsReq req = new GetBillingDetailsReq();
                req.setStartTime(startTime);
                req.setEndTime(endTime);
                Api.getInstance().getRS(true)
                        .getBillingDetails(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(getBillingDetailsRstBaseResult -> {
                            if (getBillingDetailsRstBaseResult.getCode() == 0) {
                                (view).onGetBillingDetailsSuccess(getBillingDetailsRstBaseResult.getData());
                            } else {
                                (view).showToastError(getBillingDetailsRstBaseResult.getMessage());
                                (view).onFailure();
                            }
                        }, throwable -> {
                            (view).showToastError(R.string.toast_net_error_try_again_text);
                            (view).onFailure();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                // super.accept runs first, so the base HttpCallback handles the error before the
                // toast and onFailure.
                super.accept(throwable);
                (view).showToastError(R.string.toast_net_error_try_again_text);
                (view).onFailure();
            }
        });
    }

    /**
     * type picks which total is reported: 0 the overall total, 1 prescriptions only, 2
     * consultations only; any other value computes the sums but sends nothing to the view.
     */
    public void caculateTotalPrescrScore(final GetBillingDetailsRst getBillingDetailsRstBaseResult, final int type) {
        Observable.<CaculateScore>create(e -> {
            float prescrScore = 0.00f;
            float firstScore;
            float treat_fee = 0;//会诊费用
            List<GetBillingDetailsRst.Orderlist> orderlist = getBillingDetailsRstBaseResult.getOrderList();
            // Each order adds price_rate_percent times its first prescription's unit_price ×
            // amount after Tools.decimalFormat2; further prescriptions in the order are not
            // counted. For example, rate 0.5, unit price 10 and amount 3 add 0.5 ×
            // decimalFormat2(30). An order with no prescriptions makes get(0) throw, which
            // Observable.create passes to onError.
            for (GetBillingDetailsRst.Orderlist list : orderlist) {
                GetBillingDetailsRst.DocPrescriptions prescriptions = list.getDocPrescriptions().get(0);
                firstScore = list.getPrice_rate_percent() * Tools.decimalFormat2(prescriptions.getUnit_price() * prescriptions.getAmount());
                prescrScore = prescrScore + firstScore;
            }
            // Consultation fees are a plain sum of treat_fee over the same orders; an empty order
            // list leaves both sums at 0.
            for (GetBillingDetailsRst.Orderlist list : orderlist) {
                treat_fee = treat_fee + list.getTreat_fee();
            }
            // The third value is 0 here, where BillPresenter passes its invite fee; the emitter
            // never calls onComplete.
            e.onNext(new CaculateScore(prescrScore, treat_fee, 0));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CaculateScore>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(CaculateScore calculateScore) {
                        switch (type){
                            case 0://合计
                                (view).onCaculateScore("共 "+Tools.decimalFormat(calculateScore.getTotalScore()));
                                break;
                            case 1://处方合计
                                (view).onCaculateScore("共 "+Tools.decimalFormat(calculateScore.getTotalPrescrScore()));
                                break;
                            case 2://会诊合计
                                (view).onCaculateScore("共 "+Tools.decimalFormat(calculateScore.getTotalConsulateScore()));
                                break;
                            default:

                                break;
                        }
                    }

                    // Errors in the calculation are reported to the view as a failure.
                    @Override
                    public void onError(Throwable e) {
                        (view).onFailure();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


}
