/*
 * Checks an ID card number and a practice certificate number locally, then submits them and
 * reports the outcome to the view. Validation failures show a toast and return before the dialog
 * is shown or any request is made, so those paths have nothing to dismiss.
 */
package com.belretor.doctor.presenter;

import android.text.TextUtils;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.CommitYWQContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.CommitYWQReq;
import com.belretor.doctor.utils.IdCardUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommitYWQPresenter extends BasePresenterImpl<CommitYWQContact.ICommitYWQView> implements CommitYWQContact.ICommitYWQPresenter {
    public CommitYWQPresenter(CommitYWQContact.ICommitYWQView view) {
        super(view);
    }

    @Override
    public void commitYWQ(final String id_card_no, final String practice_certificate_no) {
        // Checks run in a fixed order: empty ID card, then empty certificate, then the IdCardUtil
        // format check. Only the first failure is shown.
        if (TextUtils.isEmpty(id_card_no)) {
            view.showToastError("请输入身份证号");
            return;
        }
        if (TextUtils.isEmpty(practice_certificate_no)) {
            view.showToastError("请输入医生资格证号");
            return;
        }
        IdCardUtil idCardUtil = new IdCardUtil(id_card_no);
        // isCorrect returns 0 for an accepted number. Any other value shows the message that
        // IdCardUtil gives through getErrMsg.
        if (idCardUtil.isCorrect() != 0) {
            view.showToastError(idCardUtil.getErrMsg());
            return;
        }
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                CommitYWQReq reqData = new CommitYWQReq();
                reqData.setId_card_no(id_card_no);
                reqData.setPractice_certificate_no(practice_certificate_no);
                // is_auth is always sent as "6", whatever the input.
                reqData.setIs_auth("6");
                Api.getInstance()
                        .getRS(true)
                        .commitYWQ(reqData)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((Disposable d) -> {
                            addDisposable(d);
                        })
                        .subscribe(result -> {
                            // After the dialog is dismissed, code 0 calls onCommitYWQSuccess and
                            // any other code shows the server's message. Stream errors and the
                            // HttpCallback accept both show the network retry toast.
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                view.onCommitYWQSuccess();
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
                super.accept(throwable);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.dismissLoadingDialog();
            }
        });
    }
}
