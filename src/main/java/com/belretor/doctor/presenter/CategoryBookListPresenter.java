/*
 * Fetches one page of books for a category and adds a book to the bookshelf, both through
 * Api.request with an HttpCallback that fires the call in onCallback. Each call runs on the IO
 * scheduler and delivers to the main thread. Code 0 is success; every other outcome shows a toast
 * and calls the matching failure method on the view.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.CategoryBookListContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.CategoryBookListReq;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CategoryBookListPresenter extends BasePresenterImpl<CategoryBookListContact.CategoryBookListView> implements CategoryBookListContact.ICategoryBookListPresenter {
    public CategoryBookListPresenter(CategoryBookListContact.CategoryBookListView view) {
        super(view);
    }

    @Override
    public void getCategoryBookList(final int pageIndex, final int pageSize, final String type) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance()
                        .getRS(true)
                        .getCategoryBookList(new CategoryBookListReq(pageIndex, pageSize, type))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((Disposable d) -> {
                            addDisposable(d);
                        })
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                view.onGetCategoryBookListSuccess(result);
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
            public void accept(Throwable throwable) {
                super.accept(throwable);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.onFailure();
            }
        });
    }

    @Override
    public void addBookshelf(final String bookId) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance()
                        .getRS(true)
                        .addBookshelf(bookId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((Disposable d) -> {
                            addDisposable(d);
                        })
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                view.onAddBookshelfSuccess(result);
                            } else {
                                view.showToastError(result.getMessage());
                                // The view receives the server's result when there is one, and
                                // null when the request failed in the stream or in the
                                // HttpCallback, so onAddBookshelfFail must accept null.
                                view.onAddBookshelfFail(result);
                            }
                        }, e -> {
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.onAddBookshelfFail(null);
                        });

            }

            @Override
            public void accept(Throwable throwable) {
                // Lets HttpCallback's own accept handle the throwable before the view is updated.
                super.accept(throwable);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.onAddBookshelfFail(null);
            }
        });
    }
}
