/*
 * Backs a screen that creates, loads and edits an inquiry sheet: it turns the view's ordered
 * option items into create or modify requests, sends them over the network and reports each result
 * back to the view. A loaded sheet is kept in inquirySheetRst, which getModifyReq and the
 * conversion methods read. A sheet must therefore be fetched with getInquirySheet or handed in
 * through setInquirySheetRst before modifying or converting. Non-text options travel as a JSON
 * array in one content string: it is written from the items' contents and parsed back into Content
 * entries on load. Each request shows the loading dialog first, and a successful load leaves it
 * open until conversion has finished.
 */
package com.belretor.doctor.presenter;

import com.google.gson.Gson;
import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.InquirySheetOptionItem;
import com.belretor.doctor.contact.CreateInquirySheetContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.CreateInquirySheetReq;
import com.belretor.doctor.model.req.ModifyInquirySheetReq;
import com.belretor.doctor.model.res.GetInquirySheetRst;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class CreateInquirySheetPresenter extends BasePresenterImpl<CreateInquirySheetContact.ICreateInquirySheetView> implements CreateInquirySheetContact.ICreateInquirySheetPresenter {

    /**
     * 问诊单数据模型
     */
    private GetInquirySheetRst inquirySheetRst;

    public CreateInquirySheetPresenter(CreateInquirySheetContact.ICreateInquirySheetView view) {
        super(view);
    }

    /**
     * Lets a caller supply a sheet without fetching it; sortFromGeneralThread and getModifyReq
     * then read this value, and a later getInquirySheet success replaces it.
     */
    public void setInquirySheetRst(GetInquirySheetRst inquirySheetRst) {
        this.inquirySheetRst = inquirySheetRst;
    }

    @Override
    public void createInquirySheet(String title, LinkedHashMap<Integer, InquirySheetOptionItem> mapData) {
        view.showLoadingDialog();
        // Api.request is given a callback whose onCallback issues the call. The overridden accept
        // receives any throwable handed to that callback and, after the base handling, shows a
        // retry toast and closes the dialog.
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                CreateInquirySheetReq req = getCreateReq(title, mapData);
                // The call runs on the io scheduler and its result is observed on the main thread,
                // where the view may be touched. doOnSubscribe passes the subscription to
                // addDisposable together with the presenter's other subscriptions.
                Api.getInstance().getRS(true)
                        .createInquirySheet(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            // A code of 0 means success; any other code shows the server's own
                            // message as a toast, and the dialog has already been dismissed above
                            // in both cases.
                            if (result.getCode() == 0) {
                                view.onCreateInquirySheetSuccess();
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, throwable -> {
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

    @Override
    public void getInquirySheet(String id) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .getInquirySheet(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            // The dialog is deliberately left open on success;
                            // sortToInquirySheetOptionItemThread dismisses it once conversion
                            // either delivers the items or fails.
                            if (result.getCode() == 0) {
                                // Replacing the stored sheet also changes the form id that
                                // getModifyReq will send on the next modify.
                                inquirySheetRst = result.getData();
                                sortToInquirySheetOptionItemThread();
                            } else {
                                view.dismissLoadingDialog();
                                view.showToastError(result.getMessage());
                            }
                        }, throwable -> {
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

    @Override
    public void modifyInquirySheet(String title, LinkedHashMap<Integer, InquirySheetOptionItem> mapData) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // getModifyReq reads inquirySheetRst for the sheet id, so a sheet must have been
                // loaded or set before this runs.
                ModifyInquirySheetReq req = getModifyReq(title, mapData);
                Api.getInstance().getRS(true)
                        .modifyInquirySheet(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                view.onModifyInquirySheetSuccess();
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, throwable -> {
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
     * Builds one CreateItem per map value, in the LinkedHashMap's insertion order; the Integer
     * keys are not sent. For example, a map holding a Text item followed by an item of another
     * type with two contents yields two items: the first with content "" and the second with a
     * two-element JSON array.
     */
    private CreateInquirySheetReq getCreateReq(String title, LinkedHashMap<Integer, InquirySheetOptionItem> mapData) {
        CreateInquirySheetReq req = new CreateInquirySheetReq();
        req.setTitle(title);
        for (InquirySheetOptionItem item : mapData.values()) {
            CreateInquirySheetReq.CreateItem item1 = new CreateInquirySheetReq.CreateItem();
            item1.setType(item.getType());
            item1.setTitle(item.getTitle());
            // Text items carry no contents, so an empty string is sent; every other type sends its
            // contents serialised by Gson.
            if ("Text".equals(item.getType())) {
                item1.setContent("");
            } else {
                item1.setContent(new Gson().toJson(item.getContents()));
            }
            req.getItems().add(item1);
        }
        return req;
    }

    /**
     * Same shape as getCreateReq, but it also sends the id of the stored sheet's form and each
     * item's own id.
     */
    private ModifyInquirySheetReq getModifyReq(String title, LinkedHashMap<Integer, InquirySheetOptionItem> mapData) {
        ModifyInquirySheetReq req = new ModifyInquirySheetReq();
        req.setId(inquirySheetRst.getForm().getId());
        req.setTitle(title);
        for (InquirySheetOptionItem item : mapData.values()) {
            ModifyInquirySheetReq.ModifyItem item1 = new ModifyInquirySheetReq.ModifyItem();
            item1.setId(item.getId());
            item1.setType(item.getType());
            item1.setTitle(item.getTitle());
            if ("Text".equals(item.getType())) {
                item1.setContent("");
            } else {
                item1.setContent(new Gson().toJson(item.getContents()));
            }
            req.getItems().add(item1);
        }
        return req;
    }


    /**
     * Converts the stored items on a worker thread, then delivers them to the view on the main
     * thread. The list emitted by the stream is ignored and onNext converts again on the main
     * thread. On a parse failure the loading dialog is dismissed and an error is shown.
     */
    private void sortToInquirySheetOptionItemThread() {
        // The emitter never signals completion, so only onNext or onError follows and onComplete
        // below stays empty.
        Observable.<List<InquirySheetOptionItem>>create(emitter -> emitter.onNext(sortToInquirySheetOptionItem()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InquirySheetOptionItem>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<InquirySheetOptionItem> inquirySheetOptionItems) {
                        view.dismissLoadingDialog();
                        // The title is read from the stored sheet's form on the main thread, after
                        // conversion.
                        view.onGetInquirySheetSuccess(inquirySheetRst.getForm().getTitle(), sortToInquirySheetOptionItem());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToastError(R.string.toast_net_error_try_again_text);
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Converts the sheet handed in through setInquirySheetRst and passes the items to
     * onSetInquirySheetFromGeneral. Unlike the load path, it shows the loading dialog itself and
     * sends no title to the view.
     */
    public void sortFromGeneralThread() {
        view.showLoadingDialog();
        Observable.<List<InquirySheetOptionItem>>create(emitter -> emitter.onNext(sortToInquirySheetOptionItem()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InquirySheetOptionItem>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<InquirySheetOptionItem> inquirySheetOptionItems) {
                        view.dismissLoadingDialog();
                        view.onSetInquirySheetFromGeneral(sortToInquirySheetOptionItem());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToastError(R.string.toast_net_error_try_again_text);
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds one option item per stored item, copying type, title and id, and leaves Text items
     * without contents. Every other item's content is parsed by Gson as a JSON array of Content,
     * and Arrays.asList wraps it in a fixed-size list, so adding to or removing from those
     * contents later throws.
     */
    private List<InquirySheetOptionItem> sortToInquirySheetOptionItem() {
        List<InquirySheetOptionItem> list = new ArrayList<>();
        //填入相关信息
        for (GetInquirySheetRst.Item item : inquirySheetRst.getItems()) {
            InquirySheetOptionItem item1 = new InquirySheetOptionItem();
            item1.setType(item.getType());
            item1.setTitle(item.getTitle());
            item1.setId(item.getId());
            if (!"Text".equals(item.getType())) {
                item1.setContents(Arrays.asList(new Gson().fromJson(item.getContent(), InquirySheetOptionItem.Content[].class)));
            }
            list.add(item1);
        }
        return list;
    }
}
