/*
 * Loads the logged-in doctor's finished consultations ten per page, using the doctor id stored in
 * shared preferences under "userId". getConsults resets pageIndex to 1 and getConsultsMore
 * advances it; since pageIndex starts at 0, a load-more before any refresh asks for page 1. Both
 * calls send their request from an HttpCallback passed to ApiTyao.request, and each successful
 * reply updates total from its record count.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.ConsultingDoneHistoryContact;
import com.belretor.doctor.http.ApiTyao;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.GetConsultsReqBody;
import com.belretor.doctor.utils.SharePreUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ConsultingDoneHistoryPresenter extends BasePresenterImpl<ConsultingDoneHistoryContact.IConsultingDoneHistoryView> implements ConsultingDoneHistoryContact.IConsultingDoneHistoryPresenter {

    /**
     * 问诊记录一页的数量
     */
    private int pageSize = 10;
    /**
     * Total record count taken from the latest successful reply of either call.
     */
    private int total;
    /**
     * Last requested page; it is 1-based once getConsults has run.
     */
    private int pageIndex;

    public ConsultingDoneHistoryPresenter(ConsultingDoneHistoryContact.IConsultingDoneHistoryView view) {
        super(view);
    }

    public int getTotal() {
        return total;
    }

    @Override
    public void getConsults() {
        final GetConsultsReqBody body = new GetConsultsReqBody();
        // String concatenation turns a missing value into the text "null" instead of leaving it
        // null.
        body.setDoctorID("" + SharePreUtil.getString(BaseApplication.getContext(), "userId"));
        // The page is reset before the request is handed to ApiTyao.request, so the reset happens
        // even if onCallback never runs.
        pageIndex = 1;
        body.setPageIndex(pageIndex);
        body.setPageSize(pageSize);
        ApiTyao.request(getCompositeDisposable(), new HttpCallback(){
            @Override
            public void onCallback() {
                ApiTyao.getInstance().getRS(true).getConsults(body)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(ConsultingDoneHistoryPresenter.this::addDisposable)
                        .subscribe((rst) -> {
                            // A null reply, or a code other than 0, -1 and -3, calls nothing on
                            // the view.
                            if (rst != null) {
                                if (rst.getCode() == 0) {
                                    // Record count of the whole history, returned by getTotal.
                                    total = rst.getRecordscount();
                                    view.getConsultsSuccess(rst.getData());
                                } else if (rst.getCode() == -1 || rst.getCode() == -3) {
                                    view.showToastError(rst.getMessage());
                                    view.onFailure();
                                }
                            }
                        }, (e) -> {
                            view.onFailure();
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }
        });
    }

    @Override
    public void getConsultsMore() {
        ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                final GetConsultsReqBody body = new GetConsultsReqBody();
                body.setDoctorID("" + SharePreUtil.getString(BaseApplication.getContext(), "userId"));
                // The page advances only inside onCallback, when the request is actually built,
                // and requestedPage keeps the value this call sends.
                final int requestedPage = ++pageIndex;
                body.setPageIndex(requestedPage);
                body.setPageSize(pageSize);
                ApiTyao.getInstance().getRS(true).getConsults(body)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(ConsultingDoneHistoryPresenter.this::addDisposable)
                        .subscribe((rst) -> {
                            // A missing result, a non-zero code or a thrown error steps the
                            // advanced page index back, unless a refresh has reset it.
                            if (rst != null && rst.getCode() == 0) {
                                total = rst.getRecordscount();
                                view.getMoreConsultsSuccess(rst.getData());
                            } else {
                                if (pageIndex == requestedPage) --pageIndex;
                                // Unlike the error handler below, this path shows no toast.
                                view.onFailure();
                            }
                        }, (e) -> {
                            if (pageIndex == requestedPage) --pageIndex;
                            view.onFailure();
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }
        });
    }
}
