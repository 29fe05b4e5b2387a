/*
 * Loads the find screen's banner and then its books, reporting each result to the find view.
 * getBooks is started from the banner success branch, so in that flow the books load only after
 * the banner succeeds, though getBooks is also public through the presenter contract. A result
 * code of 0 counts as success. Otherwise the server message is toasted, and stream errors show a
 * fixed retry toast.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.NewFindContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NewFindPresenter extends BasePresenterImpl<NewFindContact.INewFindView> implements NewFindContact.INewFindPresenter {

    public NewFindPresenter(NewFindContact.INewFindView view) {
        super(view);
    }

    @Override
    public void getFindBanner() {

        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .getFindBanner()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                view.onGetFindBannerSuccess(result.getData());
                                // Called from the subscriber on the main thread, after the view
                                // has received the banner data.
                                getBooks();
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, e -> view.showToastError(R.string.toast_net_error_try_again_text));
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });

    }

    @Override
    public void getBooks() {
        // Unlike getFindBanner, this call is built directly rather than through Api.request, so
        // there is no HttpCallback accept path; errors arrive only through the subscriber's error
        // consumer.
        Api.getInstance().getRS(true)
                .getBooks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        view.onGetBookSuccess(result.getData());
                    } else {
                        view.showToastError(result.getMessage());
                    }
                }, e -> view.showToastError(R.string.toast_net_error_try_again_text));
    }
}
