/*
 * Sends keyword book searches and add-to-bookshelf requests, then reports each outcome to the
 * view. Both methods pass the presenter's composite disposable and an HttpCallback to Api.request.
 * The callback's onCallback builds the call, runs it on the io scheduler, delivers it on the
 * Android main thread and hands the subscription to addDisposable. A response code of 0 is
 * success; any other code shows the server's message. A stream error, or a Throwable given to the
 * callback's accept, shows a generic network-error toast. No paging state is kept here; the caller
 * supplies page index and size on every search.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.MedicalBookSearchContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.CategoryBookListReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MedicalBookSearchPresenter extends BasePresenterImpl<MedicalBookSearchContact.MedicalBookSearchView> implements MedicalBookSearchContact.IMedicalBookSearchPresenter {
    public MedicalBookSearchPresenter(MedicalBookSearchContact.MedicalBookSearchView view) {
        super(view);
    }

    @Override
    public void medicalBookSearch(String keyword, int pageIndex, int pageSize) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // keyword, pageIndex and pageSize go straight into CategoryBookListReq unchecked,
                // so an empty keyword or page 0 is sent as given.
                Api.getInstance().getRS(true)
                        .medicalBookSearch(new CategoryBookListReq(keyword, pageIndex, pageSize))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> MedicalBookSearchPresenter.this.addDisposable(disposable))
                        .subscribe(result -> {
                            // Only code 0 reaches onMedicalBookSearchSuccess; for example, code 1
                            // shows result.getMessage() and then calls onFailure.
                            if (result.getCode() == 0) {
                                view.onMedicalBookSearchSuccess(result);
                            } else {
                                view.showToastError(result.getMessage());
                                view.onFailure();
                            }
                        }, e -> {
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.onFailure();
                        });
            }

            // Handles a Throwable passed to the callback itself, separate from the stream's error
            // lambda; it calls super.accept first and then reports as for a network error.
            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.onFailure();
            }
        });
    }

    @Override
    public void addBookshelf(String bookId) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .addBookshelf(bookId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                view.onAddBookshelfSuccess(result);
                            } else {
                                view.showToastError(result.getMessage());
                                // The failing response is passed here, while both network-error
                                // paths pass null, so onAddBookshelfFail must accept a null
                                // argument.
                                view.onAddBookshelfFail(result);
                            }
                        }, e -> {
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.onAddBookshelfFail(null);
                        });
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.onAddBookshelfFail(null);
            }
        });
    }
}
