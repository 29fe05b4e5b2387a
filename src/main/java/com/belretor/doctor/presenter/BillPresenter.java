/*
 * Builds a settlement summary by chaining three steps: billing details for a date range, then the
 * invited-doctor list, then a background calculation that splits the total into prescription,
 * consultation and invitation parts. getBillingDetails passes its data on to getInviteList, which
 * passes both results to the private calculation, so the totals appear only after both requests
 * succeed. A separate getBillingDetailsHelp request has its own loading dialog. Failures at any
 * step call onFailure on the view.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.CaculateScore;
import com.belretor.doctor.contact.BillContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.GetBillingDetailsReq;
import com.belretor.doctor.model.req.InviteDoctorListReq;
import com.belretor.doctor.model.res.GetBillingDetailsRst;
import com.belretor.doctor.model.res.InviteDoctorListRes;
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

public class BillPresenter extends BasePresenterImpl<BillContact.IBillView> implements BillContact.IBillPresenter {
    public BillPresenter(BillContact.IBillView iBillView) {
        super(iBillView);
    }

    /**
     * Shows the loading dialog when the subscription starts and dismisses it after either outcome,
     * once the whole result has gone to the view; no result code is checked.
     */
    @Override
    public void getBillingDetailsHelp() {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .getBillingDetailsHelp()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                            (view).showLoadingDialog();
                        })
                        .subscribe(getBillingDetailsRstBaseResult -> {
                            (view).getBillingDetailsHelpSuccess(getBillingDetailsRstBaseResult);
                            (view).dismissLoadingDialog();
                        }, throwable -> {
                            (view).getBillingDetailsHelpError();
                            (view).dismissLoadingDialog();
                        });
            }
        });
    }

    /**
     * On code 0 the view gets the data at once and getInviteList is started with it; any other
     * code shows the server message. A thrown error here only calls onFailure, with no toast.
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
                                getInviteList(getBillingDetailsRstBaseResult.getData());

                            } else {
                                (view).showToastError(getBillingDetailsRstBaseResult.getMessage());
                                (view).onFailure();
                            }
                        }, throwable -> (view).onFailure());
            }

            @Override
            public void accept(Throwable throwable) {
                // super.accept runs before onFailure, so the base callback's own error handling is
                // kept.
                super.accept(throwable);
                (view).onFailure();
            }
        });
    }

    /**
     * Requests the invite list with two empty strings as filter values and, on code 0, feeds it
     * together with the billing data into the calculation. The loading dialog is dismissed after
     * either code branch.
     */
    @Override
    public void getInviteList(final GetBillingDetailsRst getBillingDetailsRst) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                InviteDoctorListReq req = new InviteDoctorListReq("", "");
                Api.getInstance().getRS(true)
                        .getInviteDoctorList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(list -> {
                            if (list.getCode() == 0) {
                                caculateTotalPrescrScore(getBillingDetailsRst, list.getData());
                            } else {
                                (view).showToastError(list.getMessage());
                                (view).onFailure();
                            }
                            (view).dismissLoadingDialog();
                        }, throwable -> (view).onFailure());
            }

            @Override
            public void accept(Throwable throwable) {
                (view).onFailure();
            }
        });
    }

    /**
     * Runs on the io scheduler and emits one CaculateScore; a null list, a null order list or an
     * order without prescriptions throws inside create and reaches onError.
     */
    private void caculateTotalPrescrScore(final GetBillingDetailsRst getBillingDetailsRstBaseResult, final List<InviteDoctorListRes> list) {
        Observable.<CaculateScore>create(e -> {
            float prescrScore = 0.00f;
            float firstScore;
            float treat_fee = 0;//会诊费用
            float treat_fee1 = 0;//邀请费用，每邀请一位医生计50

            List<GetBillingDetailsRst.Orderlist> orderlist = getBillingDetailsRstBaseResult.getOrderList();
            // Prescription part: for each order, price_rate_percent times the first prescription's
            // unit_price × amount after Tools.decimalFormat2; later prescriptions in the order are
            // not counted.
            for (GetBillingDetailsRst.Orderlist list1 : orderlist) {
                GetBillingDetailsRst.DocPrescriptions prescriptions = list1.getDocPrescriptions().get(0);
                firstScore = list1.getPrice_rate_percent() * Tools.decimalFormat2(prescriptions.getUnit_price() * prescriptions.getAmount());
                prescrScore = prescrScore + firstScore;
            }
            for (GetBillingDetailsRst.Orderlist list1 : orderlist) {
                treat_fee = treat_fee + list1.getTreat_fee();
            }
            // The invitation part is a flat 50 for each returned doctor, whatever its fields hold,
            // so 3 entries give 150.0 and an empty list gives 0.
            for (InviteDoctorListRes list2 : list) {
                treat_fee1 = treat_fee1 + 50.0f;
            }
            e.onNext(new CaculateScore(prescrScore, treat_fee, treat_fee1));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CaculateScore>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    // All four parts go through Tools.decimalFormat; the overall figure comes from
                    // CaculateScore.getTotalScore rather than being added up here.
                    @Override
                    public void onNext(CaculateScore calculateScore) {
                        (view).onCaculateTotalPrescrScore(Tools.decimalFormat(calculateScore.getTotalPrescrScore()));
                        (view).onCaculateTotalConsulateScore(Tools.decimalFormat(calculateScore.getTotalConsulateScore()));
                        (view).onCaculateTotalInviteScore(Tools.decimalFormat(calculateScore.getTotalInviteScore()));
                        (view).onCaculateTotalScore(Tools.decimalFormat(calculateScore.getTotalScore()));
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
