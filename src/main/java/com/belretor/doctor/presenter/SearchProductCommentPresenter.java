/*
 * Fetches product comments. The request is serialized with Gson, passed through
 * StringUtils.encodeBase64 and sent to the mall service. The reply string is decoded with
 * StringUtils.decodeBase64 and parsed into CommentListRes on the main thread. No loading dialog is
 * used, so the view only hears getListSuccess or getListError.
 */
package com.belretor.doctor.presenter;

import com.google.gson.Gson;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.SearchProductCommentContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.model.req.CommentListReq;
import com.belretor.doctor.model.res.CommentListRes;
import com.belretor.doctor.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchProductCommentPresenter
        extends BasePresenterImpl<SearchProductCommentContact.ISearchProductCommentView>
        implements SearchProductCommentContact.ISearchProductCommentPresenter {

    public SearchProductCommentPresenter(SearchProductCommentContact.ISearchProductCommentView view) {
        super(view);
    }

    @Override
    public void getCommentList(CommentListReq req) {
        String requestData = StringUtils.encodeBase64(new Gson().toJson(req));
        Api.getInstance().getMall(false).getCommentListById(requestData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> {
                    String data = StringUtils.decodeBase64(result);
                    // A null decode or the literal text "error" is the failure signal. It is
                    // checked before Gson, so an error reply never reaches the parser.
                    if (null == data || data.equals("error")) {
                        view.getListError();
                        return;
                    }
                    CommentListRes res = new Gson().fromJson(data, CommentListRes.class);
                    view.getListSuccess(res);
                }, throwable -> view.getListError() );
    }
}
