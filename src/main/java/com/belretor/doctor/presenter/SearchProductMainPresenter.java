/*
 * Loads two keyword lists for the product search home screen, hot keywords and common product
 * categories, from the search service. Both methods follow one pattern: show the dialog, subscribe
 * on the io scheduler, decode the Base64 reply on the main thread, then parse it into
 * HotKeywordRes. So both lists share one response shape, and each method has its own success and
 * error callbacks on the view.
 */
package com.belretor.doctor.presenter;

import com.google.gson.Gson;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.SearchProductMainContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.model.res.HotKeywordRes;
import com.belretor.doctor.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchProductMainPresenter
        extends BasePresenterImpl<SearchProductMainContact.ISearchProductMainView>
        implements SearchProductMainContact.ISearchProductMainPresenter {

    public SearchProductMainPresenter(SearchProductMainContact.ISearchProductMainView view) {
        super(view);
    }

    @Override
    public void getHotType() {
        view.showLoadingDialog();
        Api.getInstance().getSearch(false).getHotKeyword()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> {
                    view.dismissLoadingDialog();
                    String data = StringUtils.decodeBase64(result);
                    // A decode that yields null or the text "error" goes to getHotError without
                    // parsing. A thrown error takes the same route after the dialog is closed.
                    if (null == data || data.equals("error")) {
                        view.getHotError();
                        return;
                    }
                    HotKeywordRes res = new Gson().fromJson(data, HotKeywordRes.class);
                    view.getHotSuccess(res);
                }, throwable -> {
                    view.dismissLoadingDialog();
                    view.getHotError();
                });
    }

    @Override
    public void getCommonType() {
        view.showLoadingDialog();
        Api.getInstance().getSearch(false).getProductCTop()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> {
                    view.dismissLoadingDialog();
                    String data = StringUtils.decodeBase64(result);
                    // Same check as for the hot keywords: null or "error" goes to
                    // getCommonTypeError. The dialog was already closed above, so this path does
                    // not leave it open.
                    if (null == data || data.equals("error")) {
                        view.getCommonTypeError();
                        return;
                    }
                    HotKeywordRes res = new Gson().fromJson(data, HotKeywordRes.class);
                    view.getCommonTypeSuccess(res);
                }, throwable -> {
                    view.dismissLoadingDialog();
                    view.getCommonTypeError();
                });
    }
}
