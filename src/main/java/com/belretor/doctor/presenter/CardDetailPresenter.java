/*
 * Drives a topic detail screen: it loads the topic, pages its replies, posts a reply, records a
 * browse, and reads and toggles the current user's collect and like state, passing each outcome to
 * the ICardDetailView. Every request runs on the RxJava IO scheduler, delivers to the Android main
 * thread, and registers its Disposable through addDisposable when subscribed. The collect and like
 * calls go through Api.request with an HttpCallback; its onCallback fires the call and its accept
 * handles a Throwable reported for it. The other four methods call the service directly.
 * collectCacheId is the only state shared between calls: checkIsCollect and saveCollectInfo set it
 * and delCollectInfo sends it, so a delete needs one of those to have succeeded first.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.CardDetailContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.DelDocCollectInfoByIdReq;
import com.belretor.doctor.model.req.SaveDocCollectInfoReq;
import com.belretor.doctor.model.req.SaveDocReplyInfoReq;
import com.belretor.doctor.model.req.SetTopicClickLikeReq;
import com.belretor.doctor.model.req.SetTopicbrowseReq;
import com.belretor.doctor.utils.SharePreUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CardDetailPresenter extends BasePresenterImpl<CardDetailContact.ICardDetailView> implements CardDetailContact.ICardDetailPresenter {

    /**
     * Id of this topic's collect record as last returned by the server. It is null until
     * checkIsCollect or saveCollectInfo succeeds, and delCollectInfo sends it as the record to
     * delete.
     */
    private String collectCacheId;

    public String getCollectCacheId() {
        return collectCacheId;
    }

    public void setCollectCacheId(String collectCacheId) {
        this.collectCacheId = collectCacheId;
    }

    public CardDetailPresenter(CardDetailContact.ICardDetailView view) {
        super(view);
    }

    @Override
    public void getDetail(String tid) {
        // The dialog shown here is dismissed on both the success and the error path below, so
        // every outcome clears it.
        view.showLoadingDialog();
        Api.getInstance()
                .getRS(true)
                .getTopicInfo(tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Disposable d) -> {
                    addDisposable(d);
                })
                .subscribe(result -> {
                    view.getDetailSuccess(result);
                    view.dismissLoadingDialog();
                }, e -> {
                    view.getDetailError();
                    view.dismissLoadingDialog();
                });
    }

    @Override
    public void getRecommendList(String tid, int pageIndex) {
        // Replies are fetched ten per page, and pageIndex is passed through unchanged. No loading
        // dialog is shown for this request, and failures go only to getRecommendError.
        Api.getInstance()
                .getRS(false)
                .getDocreplylistbytid(tid, pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Disposable d) -> {
                    addDisposable(d);
                })
                .subscribe(result -> view.getRecommendSuccess(result)
                        , e -> view.getRecommendError());
    }

    @Override
    public void insertComment(SaveDocReplyInfoReq req) {
        view.showLoadingDialog();
        Api.getInstance()
                .getRS(true)
                .saveDocReplyInfo(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Disposable d) -> {
                    addDisposable(d);
                })
                .subscribe(result -> {
                    // The view gets the result before the dialog is dismissed, on both paths.
                    view.insertCommentSuccess(result);
                    view.dismissLoadingDialog();
                }, e -> {
                    view.insertCommentError();
                    view.dismissLoadingDialog();
                });
    }

    @Override
    public void setTopicbrowse(SetTopicbrowseReq req) {
        // Records a browse of the topic. The result is not passed to the view, and both outcomes
        // only dismiss the loading dialog.
        Api.getInstance()
                .getRS(true)
                .setTopicbrowse(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((Disposable d) -> {
                    addDisposable(d);
                })
                .subscribe(result -> view.dismissLoadingDialog()
                        , e -> view.dismissLoadingDialog());
    }


    /**
     * 判断是否收藏
     * @param userId
     * @param tid
     */
    @Override
    public void checkIsCollect(final String userId, final String tid) {
        // The check is issued inside onCallback. The outer accept covers a Throwable reported to
        // the HttpCallback rather than by the service stream, and both routes end in
        // checkIsCollectError.
        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {
                Api.getInstance()
                        .getRS(true)
                        .getDocCollectInfo(userId, tid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((Disposable d) -> {
                            addDisposable(d);
                        })
                        .subscribe(result -> {
                            // Only code 0 with non-null data counts as an answer: the record id is
                            // cached for a later delCollectInfo and the status goes to the view. A
                            // code 0 response with null data, any other code, and a stream error
                            // all report checkIsCollectError and leave collectCacheId unchanged.
                            if (result.getCode() == 0) {
                                if (result.getData() != null){
                                    setCollectCacheId(result.getData().getId());
                                    view.checkIsCollectSuccess(result.getData().getStatus());
                                }else{
                                    view.checkIsCollectError();
                                }
                            } else {
                                view.checkIsCollectError();
                            }
                        },e->view.checkIsCollectError());
            }

            @Override
            public void accept(Throwable throwable) {
                view.checkIsCollectError();
            }
        });


    }


    /**
     * 收藏
     * @param tid
     */
    @Override
    public void saveCollectInfo(final String tid) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The request is built inside onCallback. The user id is read from shared
                // preferences under the "userId" key at that moment, and isdel, status and
                // collecttype are always sent as 0.
                SaveDocCollectInfoReq req = new SaveDocCollectInfoReq();
                req.setUserid(SharePreUtil.getString(BaseApplication.getContext(), "userId"));
                req.setArticleid(tid);
                req.setIsdel(0);
                req.setStatus(0);
                req.setCollecttype(0);

                Api.getInstance()
                        .getRS(true)
                        .saveDocCollectInfo(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((Disposable d) -> {
                            addDisposable(d);
                        })
                        .subscribe(result -> {
                            // The dialog is dismissed before the branch, so it clears whatever
                            // code comes back.
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                // Caching the new record's id lets delCollectInfo undo this
                                // collect without calling checkIsCollect again. A non-zero code
                                // shows the server's message, and saveCollectInfoError is used
                                // only for stream errors.
                                setCollectCacheId(result.getData().getId());
                                view.saveCollectInfoSuccess();
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, e -> {
                            view.dismissLoadingDialog();
                            view.saveCollectInfoError();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                // Hands the throwable to HttpCallback's own accept before clearing the dialog and
                // showing the network retry toast.
                super.accept(throwable);
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });

    }


    /**
     * 取消收藏
     */
    @Override
    public void delCollectInfo() {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                DelDocCollectInfoByIdReq req = new DelDocCollectInfoByIdReq();
                // Sends whatever collectCacheId holds at this moment, which is null if neither
                // checkIsCollect nor saveCollectInfo has stored an id. The cached id is not
                // cleared after a successful delete.
                req.setId(getCollectCacheId());
                Api.getInstance()
                        .getRS(true)
                        .delDocCollectInfoById(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((Disposable d) -> {
                            addDisposable(d);
                        })
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            // Code 0 reports success and any other code shows the server's
                            // message. Stream errors and the HttpCallback accept show the network
                            // retry toast, so this method has no separate error callback on the
                            // view.
                            if (result.getCode() == 0) {
                                view.delCollectInfoSuccess();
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
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }


    /**
     * 判断是否点赞
     * @param userId
     * @param tid
     */
    @Override
    public void checkIsClickLike(final String userId, final String tid) {
        // Has the same two error routes as checkIsCollect: both the stream error and the
        // HttpCallback accept end in checkIsClickLikeError.
        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {
                Api.getInstance()
                        .getRS(true)
                        .checkTopicClickLikeFlag(userId, tid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((Disposable d) -> {
                            addDisposable(d);
                        })
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                // On code 0 the view receives the like status and the total like
                                // count together from a single response.
                                view.checkIsClickLikeSuccess(result.getData().getClick_like_status(),result.getData().getClick_like_sum());
                            } else {
                                view.checkIsClickLikeError();
                            }
                        },e->view.checkIsClickLikeError());
            }

            @Override
            public void accept(Throwable throwable) {
                view.checkIsClickLikeError();
            }
        });


    }


    /**
     * 点赞
     * @param tid
     * @param isClickLike
     */
    @Override
    public void setTopicClickLike(final String tid, final String isClickLike) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The caller's isClickLike value is sent unchanged as click_like. The user id is
                // read from shared preferences, and valid_ind is always "1".
                SetTopicClickLikeReq req = new SetTopicClickLikeReq();
                req.setTid(tid);
                req.setClick_like(isClickLike);
                req.setUser_id(SharePreUtil.getString(BaseApplication.getContext(), "userId"));
                req.setValid_ind("1");

                Api.getInstance()
                        .getRS(true)
                        .setTopicClickLike(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((Disposable d) -> {
                            addDisposable(d);
                        })
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                // The server returns the resulting like status and count, and both
                                // go to saveCheckClickSuccess.
                                view.saveCheckClickSuccess(result.getData().getClick_like_status(),result.getData().getClick_like_sum());
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, e -> {
                            // A stream error and the HttpCallback accept both clear the dialog and
                            // call saveCheckClickError. Only a non-zero code shows the server's
                            // message.
                            view.dismissLoadingDialog();
                            view.saveCheckClickError();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                view.dismissLoadingDialog();
                view.saveCheckClickError();
            }
        });
    }

}
