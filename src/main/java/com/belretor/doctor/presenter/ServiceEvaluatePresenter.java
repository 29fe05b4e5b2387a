/*
 * Pages through a doctor's service evaluations, ten per request. getServiceEvaluateList resets
 * pageIndex to 1, records the server's total record count and hands the first page to the view.
 * getMoreServiceEvaluateList advances pageIndex and delivers the next page through a separate view
 * callback. The two methods share pageIndex, so a "more" call continues from whatever page the
 * last load reached.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.ServiceEvaluateContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ServiceEvaluatePresenter extends BasePresenterImpl<ServiceEvaluateContact.IServiceEvaluateView> implements ServiceEvaluateContact.IServiceEvaluatePresenter{

    /**
     * 1-based page last requested. It is 0 before any load, so a "more" call made first would
     * request page 1.
     */
    private int pageIndex;
    private int PAGE_SIZE = 10;
    /**
     * Exposed by getTotal. Only a successful first-page load updates it; later pages leave it
     * unchanged.
     */
    private int total;

    public ServiceEvaluatePresenter(ServiceEvaluateContact.IServiceEvaluateView view) {
        super(view);
    }

    public int getTotal(){
        return  total;
    }

    //获取医生服务评价列表
    @Override
    public void getServiceEvaluateList(String doctorId) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The reset happens inside onCallback, so a refresh always restarts at page 1. For
                // example, after pages 1 to 3 are loaded, a refresh requests page 1 again.
                pageIndex = 1;
                Api.getInstance().getRS(true)
                        .getServiceEvaluateList(doctorId, pageIndex, PAGE_SIZE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(d -> addDisposable(d))
                        .subscribe(
                                result -> {
                                    // A non-zero code shows the server message but does not call
                                    // onFailure, unlike a stream error.
                                    if(result.getCode() == 0){
                                        total = result.getRecordscount();
                                        view.onGetServiceEvaluateListSuccess(result.getData());
                                    }else{
                                        view.showToastError(result.getMessage());
                                    }
                                },
                                e -> {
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

    //获取更多医生服务评价列表
    @Override
    public void getMoreServiceEvaluateList(String doctorId) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // pageIndex is incremented before the request, so the page sent is the next one;
                // after a first load it goes from 1 to 2.
                pageIndex++;
                // requestedPage records the page this call asked for. The rollback below undoes
                // only this call's increment; if another call has moved pageIndex meanwhile, such
                // as a refresh resetting it to 1, that change is kept.
                final int requestedPage = pageIndex;
                Api.getInstance().getRS(true)
                        .getServiceEvaluateList(doctorId, pageIndex, PAGE_SIZE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(d -> addDisposable(d))
                        .subscribe(
                                result -> {
                                    if(result.getCode() == 0){
                                        view.onGetMoreServiceEvaluateListSuccess(result.getData());
                                    }else{
                                        // Stepping back on failure makes a retry ask for the same
                                        // page. If page 2 fails, pageIndex returns to 1, and the
                                        // next call requests 2 again.
                                        if (pageIndex == requestedPage) pageIndex--;
                                        view.showToastError(result.getMessage());
                                        view.onFailure();
                                    }
                                },
                                e -> {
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
