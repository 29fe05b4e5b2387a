/*
 * Fetches the doctor's recommendation history for one request object and passes the whole response
 * to the view. The request is built inside an HttpCallback given to Api.request, runs on the io
 * scheduler and is observed on the main thread.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.RecommendHistoryContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.RecommendHistoryReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RecommendHistoryPresenter extends BasePresenterImpl<RecommendHistoryContact.IRecommendHistoryView> implements RecommendHistoryContact.IRecommendHistoryPresenter {


    public RecommendHistoryPresenter(RecommendHistoryContact.IRecommendHistoryView view) {
        super(view);
    }

    @Override
    public void getRecommendHistory(RecommendHistoryReq request) {

        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // No result code is checked here: any response, including one carrying a server
                // error code, reaches getListSuccess, so the view must inspect it.
                Api.getInstance().getRS(true).getDoctorRecommendList(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> view.getListSuccess(result), e -> view.getListError());
            }

            // Callback-level failures and stream errors both end in getListError, giving the view
            // a single error path.
            @Override
            public void accept(Throwable e) {
                view.getListError();
            }
        });
    }


}
