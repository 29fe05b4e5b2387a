/*
 * Loads the default folder's case list for a search text in pages of PAGE_SIZE entries.
 * getDefaultFolderCaseList starts over at page 1, and getMoreDefaultFolderCaseList requests the
 * page after the last one asked for. Both share pageIndex and total, the record count from the
 * latest successful reply, which getTotal exposes. Every failure, whether a non-zero code or a
 * thrown error, calls onFailure and shows a toast.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.DefaultFolderCaseContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DefaultFolderCasePresenter extends BasePresenterImpl<DefaultFolderCaseContact.IDefaultFolderCaseView> implements DefaultFolderCaseContact.IDefaultFolderCasePresenter {

    /**
     * The 1-based page last requested: each fresh search sets it to 1, and each load-more raises
     * it by one.
     */
    private int pageIndex;
    private int PAGE_SIZE = 10;

    /**
     * 总条数
     */
    private int total;

    public DefaultFolderCasePresenter(DefaultFolderCaseContact.IDefaultFolderCaseView view) {
        super(view);
    }

    /**
     * Holds the count from the newest successful reply of either call, and stays 0 until one
     * arrives.
     */
    public int getTotal() {
        return total;
    }

    @Override
    public void getDefaultFolderCaseList(String searchContent) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Reset inside onCallback, so a new search always fetches page 1 no matter how
                // many pages were loaded before.
                pageIndex = 1;
                Api.getInstance().getRS(true)
                        .getDefaultFolderCaseList(searchContent, pageIndex, PAGE_SIZE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                // Overwritten on every successful page, so a changed record count
                                // from the server replaces the old one.
                                total = result.getRecordscount();
                                view.onGetDefaultFolderCaseListSuccess(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
                                view.onFailure();
                            }
                        }, throwable -> {
                            view.onFailure();
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.onFailure();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }

    @Override
    public void getMoreDefaultFolderCaseList(String searchContent) {
        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {
                // The index is incremented before the request is sent, so both failure branches
                // must decrement it to stay consistent, unless a new search has reset it.
                final int requestedPage = ++pageIndex;
                Api.getInstance().getRS(true)
                        .getDefaultFolderCaseList(searchContent, pageIndex, PAGE_SIZE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetMoreDefaultFolderCaseListSuccess(result.getData());
                            } else {
                                // Example: pages 1 and 2 are loaded, so this request asks for 3
                                // and fails; pageIndex drops back to 2 and the next load-more asks
                                // for 3 again. If a new search has meanwhile set it to 1, then 1
                                // differs from 3 and nothing is undone.
                                if (pageIndex == requestedPage) pageIndex--;
                                view.showToastError(result.getMessage());
                                view.onFailure();
                            }
                        }, throwable -> {
                            // Same rollback rule for a thrown error; this branch also closes the
                            // dialog, which the success branch above did first.
                            if (pageIndex == requestedPage) pageIndex--;
                            view.dismissLoadingDialog();
                            view.onFailure();
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.onFailure();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }
}
