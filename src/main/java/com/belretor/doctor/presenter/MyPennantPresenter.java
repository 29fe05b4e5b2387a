/*
 * Loads a user's pennant list page by page for the pennant view, with a page size of 10. pageIndex
 * is shared between the two methods. getPennantList resets it to 1 and stores the total records
 * count, while getMorePennantList advances it and rolls it back if that page fails. Requests run
 * on the IO scheduler and report on the main thread, and a result code of 0 counts as success.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.MyPennantContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyPennantPresenter extends BasePresenterImpl<MyPennantContact.IMyPennantView> implements MyPennantContact.IMyPennantPresenter {

    /**
     * Starts at 0, so a load-more before any refresh asks for page 1.
     */
    private int pageIndex;

    private int PAGE_SIZE = 10;

    /**
     * Holds the records count from the last successful refresh; it is read through getTotal.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public MyPennantPresenter(MyPennantContact.IMyPennantView view) {
        super(view);
    }

    @Override
    public void getPennantList(final String userId) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Reset inside onCallback so each refresh sends page 1, whatever was loaded
                // before.
                pageIndex = 1;
                Api.getInstance().getRS(true)
                        .getPennantList(userId, pageIndex, PAGE_SIZE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetPennantListSuccess(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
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

    @Override
    public void getMorePennantList(final String userId) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                pageIndex++;
                // Remembers the page sent so the failure paths can tell whether another call has
                // since moved pageIndex.
                final int requestedPage = pageIndex;
                Api.getInstance().getRS(true)
                        .getPennantList(userId, pageIndex, PAGE_SIZE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                view.onGetMorePennantListSuccess(result.getData());
                            } else {
                                // Rolls back only if pageIndex still equals the sent page.
                                // Example: 1 becomes 2 here, and if page 2 fails it goes back to
                                // 1, so the next load-more asks for 2 again. A refresh that reset
                                // pageIndex meanwhile is left alone.
                                if (pageIndex == requestedPage) pageIndex--;
                                view.showToastError(result.getMessage());
                                view.onFailure();
                            }
                        }, e -> {
                            // Same guarded rollback for a failed request.
                            if (pageIndex == requestedPage) pageIndex--;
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
