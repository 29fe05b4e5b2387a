/*
 * Fetches the detail of one prescription by id and hands it to the view, or shows an error toast.
 * A nonzero result code shows the message text from the server, while a thrown error in the stream
 * or the HttpCallback error hook shows the generic network-error string resource.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.PrescripDetailContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PrescripDetailPresenter extends BasePresenterImpl<PrescripDetailContact.IPrescripDetailView> implements
        PrescripDetailContact.IPrescripDetailPresenter {


    public PrescripDetailPresenter(PrescripDetailContact.IPrescripDetailView view) {
        super(view);
    }

    @Override
    public void getDetail(String id) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getPrescriptDetail(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            // Code 0 passes the data to getDetailSuccess; any other code shows the
                            // response's own message.
                            if (result.getCode() == 0) {
                                view.getDetailSuccess(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, throwable -> {
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }

            // This error hook dismisses the loading dialog before showing the network-error toast
            // and does not call super.accept.
            @Override
            public void accept(Throwable throwable) {
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });

    }
}
