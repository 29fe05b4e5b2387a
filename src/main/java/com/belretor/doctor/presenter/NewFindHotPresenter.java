/*
 * Fetches the hot list for the find screen and reports either its data or a single getError signal
 * to the view. A result counts as success only when its code is 0 and its data list is non-null
 * and non-empty. A non-zero code, an empty or null list, a stream error and the callback's accept
 * path all end in getError, with no message passed.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.NewFindHotContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NewFindHotPresenter extends BasePresenterImpl<NewFindHotContact.INewFindHotView> implements NewFindHotContact.INewFindHotPresenter {

    public NewFindHotPresenter(NewFindHotContact.INewFindHotView view) {
        super(view);
    }

    @Override
    public void getNewFindHot() {

        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getFindHot()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                // The null check comes first so size() is never called on null
                                // data.
                                if (result.getData() != null && result.getData().size() > 0) {
                                    view.getNewFindHotSuccess(result.getData());
                                } else {
                                    view.getError();
                                }
                            } else {
                                view.getError();
                            }
                        }, e -> view.getError());
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.getError();
            }
        });

    }
}
