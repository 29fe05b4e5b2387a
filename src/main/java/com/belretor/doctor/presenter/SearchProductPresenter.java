/*
 * Runs a paged product search against one of three search endpoints, chosen by the caller's origin
 * code. The request, with its page number set, is serialized with Gson and Base64-encoded. The
 * reply is decoded and parsed into SearchProductRes, and failures of any kind report through
 * searchProductError.
 */
package com.belretor.doctor.presenter;

import com.google.gson.Gson;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.SearchProductContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.model.req.SearchProductReq;
import com.belretor.doctor.model.res.SearchProductRes;
import com.belretor.doctor.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchProductPresenter
        extends BasePresenterImpl<SearchProductContact.ISearchProductView>
        implements SearchProductContact.ISearchProductPresenter {

    public SearchProductPresenter(SearchProductContact.ISearchProductView view) {
        super(view);
    }

    @Override
    public void searchProduct(SearchProductReq req, int from, int page) {
        // The page is written into the caller's own req object, so after the call it holds the
        // last page requested. For example, from = 1 and page = 3 sends page 3 to the fast
        // endpoint.
        req.setPage(page);
        String requestData = StringUtils.encodeBase64(new Gson().toJson(req));
        // the search source is chosen by origin: 0 mall, 1 fast, 2 cabinet
        Observable<String> result = null;
        if (from == 0) {
            result = Api.getInstance().getSearch(false).getProductMall(requestData);
        } else if (1 == from) {
            result = Api.getInstance().getSearch(false).getProductFast(requestData);
        } else if (2 == from) {
            result = Api.getInstance().getSearch(false).getProductCabinet(requestData);
        } else {
            // Any origin other than 0, 1 or 2 reports an error at once and never builds a request,
            // which also keeps result non-null below.
            view.searchProductError();
            return;
        }
        result.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(data -> {
                    String realData = StringUtils.decodeBase64(data);
                    if (null == realData || realData.equals("error")) {
                        view.searchProductError();
                        return;
                    }
                    SearchProductRes res = new Gson().fromJson(realData, SearchProductRes.class);
                    view.searchProductSuccess(res);
                }, throwable -> view.searchProductError());
    }
}
