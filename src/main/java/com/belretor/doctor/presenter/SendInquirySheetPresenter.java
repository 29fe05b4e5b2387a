/*
 * Loads an inquiry-sheet template from the server, turns its raw items into InquirySheetOptionItem
 * objects on an IO thread, and passes the form title and items to the view. It also asks the
 * server to send a sheet to a patient, and it posts a sheet message into a RongIM conversation.
 * getInquirySheet stores the response in inquirySheetRst before the conversion runs, because the
 * conversion reads that field. Each stream is observed on the Android main thread so its callbacks
 * can touch the view, and each subscription is registered through addDisposable.
 */
package com.belretor.doctor.presenter;

import com.google.gson.Gson;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.InquirySheetOptionItem;
import com.belretor.doctor.contact.SendInquirySheetContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.SendInquirySheetReq;
import com.belretor.doctor.model.res.GetInquirySheetRst;
import com.belretor.doctor.widget.rong.inquirysheet.InquirySheetMessage;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SendInquirySheetPresenter extends BasePresenterImpl<SendInquirySheetContact.ISendInquirySheetView> implements SendInquirySheetContact.ISendInquirySheetPresenter {

    /**
     * Last template returned by getInquirySheet. It stays null until a response with code 0
     * arrives and is replaced on each later success. The conversion methods and getInquirySheetRst
     * callers read it.
     */
    private GetInquirySheetRst inquirySheetRst;

    public SendInquirySheetPresenter(SendInquirySheetContact.ISendInquirySheetView view) {
        super(view);

    }

    public GetInquirySheetRst getInquirySheetRst() {
        return inquirySheetRst;
    }

    /**
     * 获取问诊单模板
     *
     * @param id 问诊单id
     */
    @Override
    public void getInquirySheet(String id) {
        // The request is built inside onCallback. Errors passed to accept get the same toast and
        // dialog dismissal as a failed network stream.
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .getInquirySheet(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(d -> addDisposable(d))
                        .subscribe(
                                result -> {
                                    // Code 0 marks success. The loading dialog is not dismissed on
                                    // this branch; the conversion step's onNext or onError closes
                                    // it instead.
                                    if (result.getCode() == 0) {
                                        inquirySheetRst = result.getData();

                                        // This call must follow the assignment above, because
                                        // sortToInquirySheetOptionItem iterates
                                        // inquirySheetRst.getItems().
                                        sortToInquirySheetOptionItemThread();

                                    } else {
                                        view.dismissLoadingDialog();
                                        view.showToastError(result.getMessage());
                                    }
                                },
                                e -> {
                                    view.showToastError(R.string.toast_net_error_try_again_text);
                                    view.dismissLoadingDialog();

                                });
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.dismissLoadingDialog();
            }
        });
    }

    /**
     * 发送问诊单
     *
     * @param id        问诊单id
     * @param patientId 用户id
     */
    @Override
    public void sendInquirySheet(String id, String patientId) {
        // The dialog opened here is closed on every path below: success, a non-zero code, a stream
        // error and accept.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The request body carries the sheet id, with the patient's id sent as user_id.
                SendInquirySheetReq inquirySheetReq = new SendInquirySheetReq();
                inquirySheetReq.setId(id);
                inquirySheetReq.setUser_id(patientId);
                Api.getInstance().getRS(true)
                        .sendInquirySheet(inquirySheetReq)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(d -> addDisposable(d))
                        .subscribe(
                                result -> {
                                    // The dialog is dismissed before the code check, so both
                                    // outcomes close it.
                                    view.dismissLoadingDialog();
                                    if (result.getCode() == 0) {
                                        view.onSendInquirySheetSuccess(result.getData());

                                    } else {
                                        view.showToastError(result.getMessage());
                                    }
                                },
                                e -> {
                                    view.showToastError(R.string.toast_net_error_try_again_text);
                                    view.dismissLoadingDialog();

                                });
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.dismissLoadingDialog();
            }
        });
    }

    //子线程，转换问诊单信息
    private void sortToInquirySheetOptionItemThread() {
        // The conversion runs inside create on Schedulers.io(), which keeps Gson parsing off the
        // main thread, and its list is delivered on the main thread. An exception thrown while
        // converting, such as unparsable content JSON, is routed by create to onError below.
        Observable.<List<InquirySheetOptionItem>>create(emitter -> emitter.onNext(sortToInquirySheetOptionItem())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InquirySheetOptionItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets it be cleared together with the
                        // presenter's request streams.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<InquirySheetOptionItem> inquirySheetOptionItem) {
                        view.dismissLoadingDialog();
                        // The title is read from the stored response's form, so inquirySheetRst
                        // must still be set when this runs on the main thread.
                        view.onGetInquirySheetSuccess(inquirySheetRst.getForm().getTitle(), sortToInquirySheetOptionItem());
                    }

                    // Errors close the loading dialog and show a toast.
                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                        view.showToastError(R.string.toast_net_error_try_again_text);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //转换返回信息，使信息可以使用
    private List<InquirySheetOptionItem> sortToInquirySheetOptionItem() {
        // The output keeps the server's item order, and an empty item list yields an empty list.
        List<InquirySheetOptionItem> inquirySheetOptionItems = new ArrayList<>();
        for (GetInquirySheetRst.Item item : inquirySheetRst.getItems()) {
            InquirySheetOptionItem inquirySheetOptionItem = new InquirySheetOptionItem();
            inquirySheetOptionItem.setType(item.getType());
            inquirySheetOptionItem.setTitle(item.getTitle());
            inquirySheetOptionItem.setId(item.getId());
            // Only items whose type is not "Text" get contents. Their content string is a JSON
            // array parsed into Content objects; for example, a two-object array gives a
            // two-element contents list. Text items leave contents unset. Putting the constant
            // first means a null type counts as non-Text instead of throwing.
            if (!"Text".equals(item.getType())) {
                Gson gson = new Gson();
                inquirySheetOptionItem.setContents(Arrays.asList(gson.fromJson(item
                        .getContent(), InquirySheetOptionItem.Content[].class)));
            }
            inquirySheetOptionItems.add(inquirySheetOptionItem);
        }
        return inquirySheetOptionItems;
    }

    /**
     * 发送问诊单消息
     *
     * @param id                    问诊单id
     * @param url                   问诊单地址
     * @param title                 问诊单标题
     * @param doctorConversationId  对方的userId
     * @param type                  会话类型
     */
    public void sendInquirySheetMessage(String id, String url, String title, String doctorConversationId, Conversation.ConversationType type) {
        // Builds a RongIM message addressed to doctorConversationId in the given conversation
        // type. Its custom InquirySheetMessage payload holds the sheet id, title and url.
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message
                .obtain(doctorConversationId, type, InquirySheetMessage.obtain(id, title, url));

        // The two "问诊单" strings fill sendMessage's push-content and push-data arguments. Only
        // onSuccess notifies the view; the attach and error callbacks are empty.
        RongIM.getInstance().sendMessage(message, "问诊单", "问诊单", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                view.onSendInquirySheetSuccessMessage();
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
