/*
 * Loads the user's bookshelf and removes single books from it, passing each outcome to the
 * bookshelf view. Both methods hand a callback to Api.request. Its onCallback builds the remote
 * call, runs it on the IO scheduler and delivers results on the Android main thread. Its accept
 * override handles a Throwable reported through the callback. A result code of 0 counts as
 * success. Any other code shows the server's message, and stream errors show a fixed retry toast;
 * every failure path also calls onFailure.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.MyBookshelfContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.CategoryBookListReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyBookshelfPresenter extends BasePresenterImpl<MyBookshelfContact.MyBookshelfView> implements MyBookshelfContact.IMyBookshelfPresenter {

    public MyBookshelfPresenter(MyBookshelfContact.MyBookshelfView view) {
        super(view);
    }


    @Override
    public void getMyBookshelf() {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The request arguments are fixed constants, so each call sends the same request
                // and no paging state is kept between calls.
                Api.getInstance().getRS(true)
                        .getMyBookshelf(new CategoryBookListReq(1,100))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                view.onGetMyBookshelfSuccess(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
                                view.onFailure();
                            }
                        }, e -> {
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.onFailure();
                        });

            }

            @Override
            public void accept(Throwable e) {
                // Runs the base callback's handling first, then tells the view the load failed.
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.onFailure();
            }
        });

    }

    @Override
    public void removeFromBookshelf(final String bookId) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .removeFromBookshelf(bookId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                // The whole result object goes to the view, not just its data.
                                view.onRemoveFromBookshelfSuccess(result);
                            } else {
                                view.showToastError(result.getMessage());
                                view.onFailure();
                            }
                        }, e -> {
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.onFailure();
                        });

            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.onFailure();
            }
        });


    }
}
