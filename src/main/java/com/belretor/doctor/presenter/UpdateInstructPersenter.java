/*
 * Fetches the list of version feature descriptions and passes the result, or an error signal, to
 * the view.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.UpdateInstructContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UpdateInstructPersenter  extends BasePresenterImpl<UpdateInstructContact.IUpdateInstructView> implements UpdateInstructContact.IUpdateInstructPersenter{
    public UpdateInstructPersenter(UpdateInstructContact.IUpdateInstructView view) {
        super(view);
    }

    @Override
    public void getUpdateInstructList() {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The whole response goes to getUpdateListSuccess without a code check. Stream
                // errors call getUpdateListError, and no accept override is given.
                Api.getInstance().getRS(true)
                        .getVersionFunctionals(0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(d -> addDisposable(d))
                        .subscribe(result -> view.getUpdateListSuccess(result),
                                e -> view.getUpdateListError());

            }
        });
    }
}
