/*
 * Loads a product's detail and records a doctor's drug recommendation. Detail requests go from
 * Gson to Base64 to the mall service, and come back as Base64 text that is decoded and parsed into
 * ProductDetailRes. Recommendations send InsertRecommendDrugReq as is inside an Api.request
 * callback and hand the raw result to the view. Both subscriptions make the call on the io
 * scheduler and switch back to the main thread before touching the view.
 */
package com.belretor.doctor.presenter;

import com.google.gson.Gson;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.SearchProductInfoContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.InsertRecommendDrugReq;
import com.belretor.doctor.model.req.ProductDetailReq;
import com.belretor.doctor.model.res.ProductDetailRes;
import com.belretor.doctor.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchProductInfoPresenter
        extends BasePresenterImpl<SearchProductInfoContact.ISearchProductInfoView>
        implements SearchProductInfoContact.ISearchProductInfoPresenter {

    public SearchProductInfoPresenter(SearchProductInfoContact.ISearchProductInfoView view) {
        super(view);
    }

    @Override
    public void getProductDetail(ProductDetailReq req, boolean showProgress, String message) {
        // Only opening the dialog depends on showProgress; both result branches below call
        // dismissLoadingDialog either way.
        if (showProgress) {
            view.showLoadingDialog();
        }
        String requestData = StringUtils.encodeBase64(new Gson().toJson(req));
        Api.getInstance().getMall(false).getProduct(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> {
                    view.dismissLoadingDialog();
                    String data = StringUtils.decodeBase64(result);
                    // Null or "error" after decoding means the server rejected the call. The view
                    // gets the same error callback as for a network failure.
                    if (null == data || data.equals("error")) {
                        view.getProductDetailError();
                        return;
                    }
                    ProductDetailRes res = new Gson().fromJson(data, ProductDetailRes.class);
                    view.getProductDetailSuccess(res);
                }, throwable -> {
                    view.dismissLoadingDialog();
                    view.getProductDetailError();
                });
    }

    @Override
    public void insertRecommendDrug(InsertRecommendDrugReq req) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).insertDoctorRecommend(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            // No response code is checked here, so the view decides whether the
                            // result counts as success.
                            view.recommendSuccess(result);
                        }, throwable -> {
                            view.dismissLoadingDialog();
                            view.recommendError();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                view.dismissLoadingDialog();
                view.recommendError();
            }
        });
    }
}
