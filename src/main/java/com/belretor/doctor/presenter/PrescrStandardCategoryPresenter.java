/*
 * Fetches the standard prescription categories in a single request through Api.request, with no
 * parameters and no loading dialog. It passes the data to the view when the response code is 0 and
 * calls onFailure otherwise.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.PrescrStandardCategoryContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PrescrStandardCategoryPresenter extends BasePresenterImpl<PrescrStandardCategoryContact.IPrescrStandardCategoryView> implements PrescrStandardCategoryContact.IPrescrStandardCategoryPresenter {

    public PrescrStandardCategoryPresenter(PrescrStandardCategoryContact.IPrescrStandardCategoryView view) {
        super(view);
    }

    @Override
    public void getPrescriptionsStandardCategory() {
        // Only onCallback is overridden here, so a Throwable handed to this callback gets the base
        // accept handling and the view is not notified.
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getPrescriptionsStandardCategory()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(PrescrStandardCategoryPresenter.this::addDisposable)
                        .subscribe(result -> {
                            // A non-zero code and a stream error both end in onFailure, so the
                            // view cannot tell them apart.
                            if (result.getCode() == 0) {
                                view.onGetPrescrStandardCategorySuccess(result.getData());
                            } else {
                                view.onFailure();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                view.onFailure();
                            }
                        });
            }
        });
    }
}
