/*
 * Pages through one doctor's recommended items, ten per page, for the view. getFamousDoctorItem
 * resets to page 1 and getMoreFamousDoctorItem advances one page. Both run their request inside
 * the onCallback passed to Api.request. Both store the server record count in total, which
 * getTotal exposes.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.FamousDoctorsRecommendItemContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FamousDoctorsRecommendItemPresenter extends BasePresenterImpl<FamousDoctorsRecommendItemContact.IFamousDoctorsRecommendItemView>
        implements FamousDoctorsRecommendItemContact.IFamousDoctorsRecommendItemPresenter {

    /**
     * Items per page, sent with every request.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Page last requested, counted from 1. It changes only inside the onCallback bodies, so if a
     * callback never runs, the page stays where it was.
     */
    private int pageIndex = 1;
    /**
     * Record count from the latest successful page, whether first or later; it stays 0 until one
     * succeeds.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public FamousDoctorsRecommendItemPresenter(FamousDoctorsRecommendItemContact.IFamousDoctorsRecommendItemView view) {
        super(view);
    }

    @Override
    public void getFamousDoctorItem(final String docId) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Starting again at page 1 means a refresh discards however far the list had been
                // paged.
                pageIndex = 1;
                Api.getInstance().getRS(true)
                        .getFamousDoctorItem(pageIndex, PAGE_SIZE, docId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(FamousDoctorsRecommendItemPresenter.this::addDisposable)
                        .subscribe(baseResult -> {
                            if (baseResult.getCode() == 0) {
                                // total is refreshed on every successful page, so it follows the
                                // server if the record count changes between loads.
                                total = baseResult.getRecordscount();
                                view.onGetFamousDoctorItemSuccess(baseResult.getData());
                            } else {
                                view.showToastError(baseResult.getMessage());
                                view.onFailure();
                            }
                        }, throwable -> view.onFailure());
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                view.onFailure();
            }
        });
    }

    @Override
    public void getMoreFamousDoctorItem(final String docId) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Advances first and remembers the page asked for. From page 2, this requests page
                // 3 and sets requestedPage to 3.
                final int requestedPage = ++pageIndex;
                Api.getInstance().getRS(true)
                        .getFamousDoctorItem(requestedPage, PAGE_SIZE, docId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(FamousDoctorsRecommendItemPresenter.this::addDisposable)
                        .subscribe(baseResult -> {
                            if (baseResult.getCode() == 0) {
                                total = baseResult.getRecordscount();
                                view.onGetMoreFamousDoctorItemSuccess(baseResult.getData());
                            } else {
                                // Rolls back only if no reset or later load has moved pageIndex
                                // since. A failed page 3 therefore returns pageIndex to 2, and the
                                // next call retries page 3.
                                if (pageIndex == requestedPage) pageIndex--;
                                view.showToastError(baseResult.getMessage());
                                view.onFailure();
                            }
                        }, throwable -> {
                            // Transport errors use the same rollback, then show a network-retry
                            // toast rather than a server message.
                            if (pageIndex == requestedPage) pageIndex--;
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.onFailure();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.onFailure();
            }
        });
    }
}
