/*
 * Loads and sends inquiry sheets for the general inquiry sheet screen, and posts an inquiry sheet
 * message into a RongIM chat. The two server calls follow one pattern. The request is built in an
 * HttpCallback's onCallback, run on an RxJava IO thread and observed on the Android main thread,
 * and its subscription is passed to addDisposable. A result code of 0 counts as success and the
 * data goes to the view. Any other code shows the server's message, and stream or callback errors
 * show a generic network-error toast. The chat message goes through RongIM directly, and only its
 * success is reported to the view.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.GeneralInquirySheetContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.GetMyInquirySheetReq;
import com.belretor.doctor.model.req.SendInquirySheetReq;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.rong.inquirysheet.InquirySheetMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class GeneralInquirySheetPresenter extends BasePresenterImpl<GeneralInquirySheetContact.IGeneralInquirySheetView> implements GeneralInquirySheetContact.IGeneralInquirySheetPresenter {


    public GeneralInquirySheetPresenter(GeneralInquirySheetContact.IGeneralInquirySheetView view) {
        super(view);

    }

    @Override
    public void getMyInquirySheetList() {

        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Asks for the first page of at most three sheets with the template flag set,
                // stamped with the current time from TimeUtil.getTime.
                GetMyInquirySheetReq req = new GetMyInquirySheetReq();
                req.setIs_tmpl(true);
                req.setTime_stamp(TimeUtil.getTime());
                req.setPage_index(1);
                req.setPage_size(3);
                Api.getInstance().getRS(true).getMyInquirySheetList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            // Hands the subscription to addDisposable as soon as the chain
                            // subscribes, so it is tracked before any result arrives.
                            addDisposable(disposable);
                        })
                        .subscribe(result -> {
                            // The dialog is dismissed before branching, so a success and a
                            // non-zero result code both close it.
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                view.onGetMyInquirySheetListSuccess(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, throwable -> {
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.dismissLoadingDialog();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                // Runs the base HttpCallback handling first, then shows the same toast and closes
                // the dialog as the stream error branch does.
                super.accept(throwable);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void sendInquirySheet(String id, String patientId) {
        // The dialog opened here is closed in the success, server-error, stream-error and
        // callback-error branches below.
        view.showLoadingDialog();

        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                SendInquirySheetReq req = new SendInquirySheetReq();
                // id selects the sheet, and patientId is sent as the request's user_id.
                req.setId(id);
                req.setUser_id(patientId);
                Api.getInstance().getRS(true).sendInquirySheet(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);
                        })
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                view.onSendInquirySheetSuccess(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, throwable -> {
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.dismissLoadingDialog();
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

    /**
     * 发送问诊单消息
     */
    public void sendInquirySheetMessage(String inquirySheetId, String extra, String title, String targetId, Conversation.ConversationType type) {
        // Wraps an InquirySheetMessage, built from the sheet id, title and extra, into a message
        // addressed to targetId in the given conversation type.
        Message msg = Message.obtain(targetId, type, InquirySheetMessage.obtain(inquirySheetId, title, extra));
        // With RongIM's sendMessage, the two string arguments are the push content and push data,
        // and the same label is passed for both.
        RongIM.getInstance().sendMessage(msg, "问诊单", "问诊单", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                // Only success reaches the view; onAttached and onError have empty bodies.
                view.onSendInquirySheetSuccessMessage();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
