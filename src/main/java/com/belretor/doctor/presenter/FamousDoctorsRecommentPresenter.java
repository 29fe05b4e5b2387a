/*
 * Loads a paged list of doctors for the view: the first load resets to page 1, and later loads
 * fetch the next page of PAGE_SIZE records. Each successful response stores the server's record
 * count in total, which the view reads through getTotal. Both loads go through Api.request with an
 * HttpCallback whose onCallback builds the request, runs it on the io scheduler, delivers results
 * on the Android main thread and adds the subscription to the presenter's disposables. A response
 * code of 0 counts as success; any other code shows the server message and calls onFailure, and so
 * does a stream error.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.FamousDoctorsRecommentContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * describe: 签约医生列表
 */
public class FamousDoctorsRecommentPresenter
        extends BasePresenterImpl<FamousDoctorsRecommentContact.IFamousDoctorsRecommentContactView>
        implements FamousDoctorsRecommentContact.IFamousDoctorsRecommentContactPresenter {
    private final String TAG = FamousDoctorsRecommentPresenter.class.getName();

    /**
     * Record count from the most recent successful response, whether first page or more; stays 0
     * until one succeeds.
     */
    private int total;
    private final int PAGE_SIZE = 10;
    /**
     * One-based number of the last page requested; getFamousDoctorList resets it to 1 and
     * getMoreFamousDoctorList advances it.
     */
    private int pageIndex = 1;

    public FamousDoctorsRecommentPresenter(FamousDoctorsRecommentContact.IFamousDoctorsRecommentContactView view) {
        super(view);

    }

    public int getTotal() {
        return total;
    }

    @Override
    public void getFamousDoctorList() {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Reset inside onCallback, so a refresh always asks for page 1 and drops any
                // paging done before.
                pageIndex = 1;
                Api.getInstance().getRS(true).getFamousDoctorList(pageIndex, PAGE_SIZE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetFamousDoctorListSuccess(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
                                view.onFailure();
                            }
                        }, e -> {
                            view.onFailure();
                        });
            }

            @Override
            public void accept(Throwable e) {
                // Runs the base HttpCallback failure handling before telling the view; unlike the
                // load-more path, no toast is shown.
                super.accept(e);
                view.onFailure();
            }
        });
    }

    @Override
    public void getMoreFamousDoctorList() {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Advances before the request, and the captured requestedPage lets a failure undo
                // only its own step. Example: pageIndex 2 becomes 3, and if page 3 fails while
                // pageIndex is still 3 it goes back to 2; if a refresh has already reset it to 1,
                // it stays 1.
                pageIndex++;
                final int requestedPage = pageIndex;
                Api.getInstance().getRS(true).getFamousDoctorList(pageIndex, PAGE_SIZE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetMoreFamousDoctorListSuccess(result.getData());
                            } else {
                                // A non-zero code undoes this call's increment, so the next load
                                // asks for the same page again.
                                if (pageIndex == requestedPage) pageIndex--;
                                view.showToastError(result.getMessage());
                                view.onFailure();
                            }
                        }, e -> {
                            // Stream error: the same guarded rollback, but no toast is shown.
                            if (pageIndex == requestedPage) pageIndex--;
                            view.onFailure();
                        });
            }

            // This failure path runs before pageIndex moves, so it only shows a toast and calls
            // onFailure.
            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.onFailure();
            }
        });
    }

}
