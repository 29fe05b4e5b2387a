/*
 * Loads one medical book's detail and adds a book to the user's bookshelf, each through an
 * HttpCallback passed to Api.request using getRS(true). Both methods show a loading dialog first.
 * On each of the three outcome paths (a reply, a stream error, or a Throwable reaching the
 * callback's accept), the dialog is closed only after the view has been given its success or
 * failure callback.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.MedicalBookDetailContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MedicalBookDetailPresenter extends BasePresenterImpl<MedicalBookDetailContact.MedicalBookDetailView> implements MedicalBookDetailContact.IMedicalBookDeatailPresenter {

    public MedicalBookDetailPresenter(MedicalBookDetailContact.MedicalBookDetailView view) {
        super(view);
    }

    @Override
    public void getMedicalBookDetail(String bookId) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getMedicalBookDetail(bookId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(result -> {
                            // Code 0 hands only the data to the view. Any other code shows the
                            // server message and also reports failure, so the view gets a toast
                            // plus getMedicalBookDetailFail.
                            if (result.getCode() == 0) {
                                view.getMedicalBookDetailSuccess(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
                                view.getMedicalBookDetailFail();
                            }
                            // Because the dialog is dismissed after the view callbacks, it is
                            // still showing while the view handles the result.
                            view.dismissLoadingDialog();
                        }, e -> {
                            // Network-level failures show the generic retry toast instead of a
                            // server message.
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.getMedicalBookDetailFail();
                            view.dismissLoadingDialog();
                        });
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.getMedicalBookDetailFail();
                view.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void addBookshelf(String bookId) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).addBookshelf(bookId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                // Success passes the whole result to the view, not just its data
                                // as the detail request does.
                                view.onAddBookshelfSuccess(result);
                            } else {
                                view.showToastError(result.getMessage());
                                // The failure callback receives the server result here but null on
                                // the error paths below, so onAddBookshelfFail has to handle a
                                // null argument.
                                view.onAddBookshelfFail(result);
                            }
                            view.dismissLoadingDialog();
                        }, e -> {
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.onAddBookshelfFail(null);
                            view.dismissLoadingDialog();
                        });
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.onAddBookshelfFail(null);
                view.dismissLoadingDialog();
            }
        });
    }
}
