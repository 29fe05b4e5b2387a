/*
 * Pages through the exquisite lecture video list, ten items per page, and keeps the current page
 * index and the server's record count between calls. getExquisiteList resets to page 1 and records
 * the total from the response. getMoreExquisiteList advances the page and hands the data to a
 * separate view callback. Both run the request on an IO thread, deliver on the main thread, and
 * report any stream or callback error through view.onFailure. A new presenter starts at page 1, so
 * calling getMoreExquisiteList without an earlier load requests page 2.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.HighQualityLectureContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.ListPageDocVideoResultModel;
import com.belretor.doctor.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HighQualityLecturePresenter extends BasePresenterImpl<HighQualityLectureContact.IHighQualityLectureContactView> implements HighQualityLectureContact.IHighQualityLectureContactPresenter {
    private final String TAG = HighQualityLecturePresenter.class.getName();
    /**
     * Fixed page size sent with every request, first page or later.
     */
    private final int PAGE_SIZE = 10;
    private int pageIndex = 1;
    /**
     * Record count from the last first-page response, read through getTotal; only getExquisiteList
     * updates it.
     */
    private int total;

    public HighQualityLecturePresenter(HighQualityLectureContact.IHighQualityLectureContactView view) {
        super(view);
    }

    public int getTotal() {
        return total;
    }

    @Override
    public void getExquisiteList() {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Resetting inside onCallback makes each refresh ask for page 1, whatever pages
                // were loaded before.
                pageIndex = 1;
                Api.getInstance()
                        .getRS(true)
                        .getExquisiteList(pageIndex, PAGE_SIZE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(new Consumer<BaseResult<List<ListPageDocVideoResultModel>>>() {
                            @Override
                            public void accept(BaseResult<List<ListPageDocVideoResultModel>> result) throws Exception {
                                // Stores recordscount before passing the data on, so getTotal is
                                // already current when the view handles the list.
                                total = result.getRecordscount();
                                view.onGetExquisiteListSuccess(result.getData());
                            }
                        }, throwable -> {
                            LogUtils.e(TAG, throwable.getMessage());
                            view.onFailure();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                view.onFailure();
            }
        });
    }


    @Override
    public void getMoreExquisiteList() {
        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                view.onFailure();
            }

            @Override
            public void onCallback() {
                // Incremented before the request so the call asks for the next page; after a first
                // load at page 1, this requests page 2.
                pageIndex++;
                Api.getInstance()
                        .getRS(true)
                        .getExquisiteList(pageIndex, PAGE_SIZE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(new Consumer<BaseResult<List<ListPageDocVideoResultModel>>>() {
                            @Override
                            public void accept(BaseResult<List<ListPageDocVideoResultModel>> result) throws Exception {
                                view.onGetMoreExquisiteListSuccess(result.getData());
                            }
                        }, throwable -> {
                            // Rolls the index back on a stream error so the next attempt asks for
                            // the same page again.
                            pageIndex--;
                            LogUtils.e(TAG, throwable.getMessage());
                            view.onFailure();
                        });
            }
        });
    }
}
