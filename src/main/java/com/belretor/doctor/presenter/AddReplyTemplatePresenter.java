/*
 * Checks that the reply template text is not empty, then sends an add-template request to the main
 * service and reports the outcome to the view. The request is built and subscribed inside the
 * HttpCallback's onCallback, and the callback's accept(Throwable) handles errors raised on that
 * path. A result code of 0 counts as success. Any other code shows the server's message. A stream
 * error shows a generic network toast. Only content is validated; categoryid and templateid are
 * passed through as given.
 */
package com.belretor.doctor.presenter;

import android.text.TextUtils;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.AddReplyTemplateContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.AddReplyTemplateReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddReplyTemplatePresenter extends BasePresenterImpl<AddReplyTemplateContact.IAddReplyTemplateView> implements AddReplyTemplateContact.IAddReplyTemplatePresenter {


    public AddReplyTemplatePresenter(AddReplyTemplateContact.IAddReplyTemplateView view) {
        super(view);
    }

    @Override
    public void addReplyTemplate(String categoryid, String content, String templateid) {
        // Null or empty content returns before showLoadingDialog, so no dialog is left open and no
        // request is sent.
        if (TextUtils.isEmpty(content)) {
            view.showToastError("请输入内容");
            return;
        }
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                AddReplyTemplateReq req = new AddReplyTemplateReq();
                req.setCategoryid(categoryid);
                req.setContent(content);
                req.setTemplateid(templateid);
                // Work runs on the io scheduler and results arrive on the main thread, so every
                // view call below happens on the UI thread; doOnSubscribe hands the subscription
                // to addDisposable.
                Api.getInstance().getRS(true)
                        .addReplyTemplate(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            // The dialog is dismissed before branching, so both success and
                            // server-side failure close it.
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                view.onAddReplyTemplateSuccess();
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, e -> {
                            view.dismissLoadingDialog();
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                // The base handling runs first, then the dialog opened before the request is
                // closed and a network error is shown.
                super.accept(throwable);
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });

    }
}
