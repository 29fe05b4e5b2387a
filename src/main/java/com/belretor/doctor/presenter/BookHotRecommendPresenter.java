/*
 * Loads a book home screen in a fixed sequence: book categories, then hot recommendations, then
 * the first page of famous physicians. Each request starts the next only when its result code is
 * 0, so a failure at any stage stops the chain, shows a toast and calls onFailure.
 * getFamousPhysicians is also public, so other pages can be requested with explicit values.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.BookHotRecommendContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.FamousPhysiciansReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 书籍分类、热门推荐与名医
 */

public class BookHotRecommendPresenter extends BasePresenterImpl<BookHotRecommendContact.BookHotRecommendView> implements BookHotRecommendContact.IBookHotRecommendPresenter {
    /**
     * Paging for the famous-physician request that ends the chain; nothing here changes these
     * fields, so the chain always asks for page 1 with 8 entries.
     */
    private int famousPhysiciansPageSize = 8;
    private int famousPhysiciansPageIndex = 1;

    public BookHotRecommendPresenter(BookHotRecommendContact.BookHotRecommendView bookHotRecommendView) {
        super(bookHotRecommendView);
    }

    /**
     * On code 0 the categories reach the view and getBookHotRecommend is started; any other code
     * shows the server message. A thrown error shows a fixed network-error string instead.
     */
    @Override
    public void getBookCategory() {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .getBookCategory()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(listBaseResult -> {
                            if (listBaseResult.getCode() == 0) {
                                (view).onGetBookCategorySuccess(listBaseResult.getData());
                                getBookHotRecommend();
                            } else {
                                (view).showToastError(listBaseResult.getMessage());
                                (view).onFailure();
                            }
                        }, throwable -> {
                            (view).showToastError(R.string.toast_net_error_try_again_text);
                            (view).onFailure();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                // super.accept handles the error first; the toast and onFailure follow, as at
                // every stage in this class.
                super.accept(throwable);
                (view).showToastError(R.string.toast_net_error_try_again_text);
                (view).onFailure();
            }
        });
    }


    @Override
    public void getBookHotRecommend() {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .getBookHotRecommend()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(listBaseResult -> {
                            if (listBaseResult.getCode() == 0) {
                                (view).onGetBookHotRecommendSuccess(listBaseResult.getData());
                                // Continues the chain with the stored paging fields, so a
                                // successful start ends in getFamousPhysicians(1, 8).
                                getFamousPhysicians(famousPhysiciansPageIndex, famousPhysiciansPageSize);
                            } else {
                                (view).showToastError(listBaseResult.getMessage());
                                (view).onFailure();
                            }
                        }, throwable -> {
                            (view).showToastError(R.string.toast_net_error_try_again_text);
                            (view).onFailure();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                (view).showToastError(R.string.toast_net_error_try_again_text);
                (view).onFailure();
            }
        });
    }

    /**
     * pageIndex and pageSize go into FamousPhysiciansReq unchanged; no bounds are checked here,
     * and each page's data is passed to the view on its own, without merging earlier pages.
     */
    @Override
    public void getFamousPhysicians(final int pageIndex, final int pageSize) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .getFamousPhysicians(new FamousPhysiciansReq(pageIndex, pageSize))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(listBaseResult -> {
                            if (listBaseResult.getCode() == 0) {
                                (view).onGetFamousPhysiciansSuccess(listBaseResult.getData());
                            } else {
                                (view).showToastError(listBaseResult.getMessage());
                                (view).onFailure();
                            }
                        }, throwable -> {
                            (view).showToastError(R.string.toast_net_error_try_again_text);
                            (view).onFailure();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                (view).showToastError(R.string.toast_net_error_try_again_text);
                (view).onFailure();
            }
        });
    }
}
