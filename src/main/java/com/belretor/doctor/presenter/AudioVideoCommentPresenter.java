/*
 * Loads and posts the reply comments for one audio or video topic and pages through them in steps
 * of ten. The topic comes from the model set through setListPageDocVideoResultModel, and every
 * request reads its id, so that setter must run before any request method. A refresh resets the
 * shared pageIndex to 1 and a load-more advances it, stepping back when that page fails. Each
 * request runs through Api.request and an RxJava chain, and the results go back to the view.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.AudioVideoCommentContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.SaveDocReplyInfoReq;
import com.belretor.doctor.model.res.ListPageDocVideoResultModel;
import com.belretor.doctor.utils.SharePreUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AudioVideoCommentPresenter extends BasePresenterImpl<AudioVideoCommentContact.IAudioVideoCommentView> implements AudioVideoCommentContact.IAudioVideoCommentPresenter {

    /**
     * Record count from the latest successful response of either list load, overwritten each time
     * and exposed through getTotal.
     */
    private int total;


    /**
     * One-based number of the page last asked for; refresh sets it to 1 and load-more increments
     * it before sending.
     */
    private int pageIndex = 1;

    /**
     * Page size sent with every list request, so each page asks for up to 10 replies.
     */
    private int PAGE_SIZE = 10;

    /**
     * Source of the topic id (tid) and the topic owner id (tuid); read without a null check by
     * every request method.
     */
    private ListPageDocVideoResultModel listPageDocVideoResultModel;

    public AudioVideoCommentPresenter(AudioVideoCommentContact.IAudioVideoCommentView view) {
        super(view);
    }

    public int getTotal() {
        return total;
    }

    public void setListPageDocVideoResultModel(ListPageDocVideoResultModel listPageDocVideoResultModel) {
        this.listPageDocVideoResultModel = listPageDocVideoResultModel;
    }

    public ListPageDocVideoResultModel getListPageDocVideoResultModel() {
        return listPageDocVideoResultModel;
    }

    @Override
    public void getDocReplyListById() {
        // The id is read on the calling thread before the request starts, so an unset model fails
        // here rather than inside the callback.
        final String tid = getListPageDocVideoResultModel().getId();

        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {
                // Resetting inside the callback makes a refresh start again from page 1 after any
                // number of load-more calls.
                pageIndex = 1;
                // Subscribing on the io scheduler keeps the network call off the main thread, and
                // observing on the main thread lets the view callbacks below touch the UI.
                Api.getInstance().getRS(true)
                        .getDocreplylistbytid(tid, pageIndex, PAGE_SIZE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                // The subscription is handed to addDisposable from the base
                                // presenter as soon as it starts.
                                addDisposable(disposable);
                            }
                        })
                        .subscribe(result -> {

                            // Code 0 is the only success case; any other code shows the server's
                            // message and ends the load through onFailure.
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetDocReplyListByIdSuccess(result.getData());

                            } else {
                                view.showToastError(result.getMessage());
                                view.onFailure();
                            }

                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable ee) throws Exception {

                                // A stream error on refresh only calls onFailure, with no toast,
                                // unlike load-more.
                                view.onFailure();
                            }
                        });


            }

            @Override
            public void accept(Throwable e) {
                // Failure reported through the callback's accept goes to the base handler first,
                // then ends the refresh in the view.
                super.accept(e);

                view.onFailure();
            }
        });
    }

    @Override
    public void getMoreDocReplyListById() {
        final String tid = getListPageDocVideoResultModel().getId();

        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {
                // The page number is advanced before sending and captured in requestedPage, so the
                // failure handlers can tell whether anything moved it since.
                pageIndex++;
                final int requestedPage = pageIndex;
                Api.getInstance().getRS(true)
                        .getDocreplylistbytid(tid, pageIndex, PAGE_SIZE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                addDisposable(disposable);
                            }
                        })
                        .subscribe(result -> {

                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetMoreDocReplyListByIdSuccess(result.getData());

                            } else {
                                // roll back the page that failed to load
                                if (pageIndex == requestedPage) pageIndex--;
                                view.showToastError(result.getMessage());
                                view.onFailure();
                            }

                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {

                                // The step back happens only if nothing else moved pageIndex: from
                                // page 2 a load-more asks for 3 and a failure returns it to 2, but
                                // if a refresh has reset it to 1 meanwhile, 1 differs from 3 and
                                // the reset stands.
                                if (pageIndex == requestedPage) pageIndex--;
                                view.showToastError(R.string.toast_net_error_try_again_text);
                                view.onFailure();
                            }
                        });


            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                // This path does not touch pageIndex.
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.onFailure();
            }
        });
    }

    @Override
    public void saveDocReplyInfo(final String content) {

        // The loading dialog is shown before the request, and the success and error handlers below
        // both dismiss it.
        view.showLoadingDialog();

        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {

                SaveDocReplyInfoReq saveDocReplyInfoReq = new SaveDocReplyInfoReq();

                saveDocReplyInfoReq.setRcontents(content);


                // The replying user's id comes from shared preferences under the key "userId"; the
                // topic id and the topic owner's id come from the current model.
                saveDocReplyInfoReq.setRuid(SharePreUtil.getString(BaseApplication.getContext(), "userId"));
                saveDocReplyInfoReq.setTid(getListPageDocVideoResultModel().getId());
                saveDocReplyInfoReq.setTuid(getListPageDocVideoResultModel().getU_id());

                Api.getInstance().getRS(true)
                        .saveDocReplyInfo(saveDocReplyInfoReq)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                addDisposable(disposable);
                            }
                        })
                        .subscribe(new Consumer<BaseResult>() {
                            @Override
                            public void accept(BaseResult result) throws Exception {

                                view.dismissLoadingDialog();
                                if (result.getCode() == 0) {
                                    view.onSaveDocReplyInfoSuccess();

                                } else {
                                    // A non-zero code shows a fixed comment-failed string, not the
                                    // server's message.
                                    view.showToastError(R.string.toast_comment_fail);
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // A stream error shows the generic network toast and closes the
                                // dialog.
                                view.showToastError(R.string.toast_net_error_try_again_text);
                                view.dismissLoadingDialog();
                            }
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
}
