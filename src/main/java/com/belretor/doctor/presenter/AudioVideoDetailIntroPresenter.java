/*
 * Backs the intro panel of an audio or video topic: it checks and toggles the user's collection of
 * the topic, reads and sets its like state, and records a browse. All requests take the topic id
 * from the shared model field and the user id from shared preferences under "userId".
 * collectCacheId links the calls: getDocCollectListInfo or saveDocCollectInfo store a collection
 * record id, and delDocCollectInfoById later sends that id. Each call goes through Api.request and
 * an RxJava chain that runs on the io scheduler and delivers on the main thread. Dialog-showing
 * actions dismiss the dialog when a result arrives; most do so on errors too.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.AudioVideoDetailIntroContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.DelDocCollectInfoByIdReq;
import com.belretor.doctor.model.req.SaveDocCollectInfoReq;
import com.belretor.doctor.model.req.SetTopicClickLikeReq;
import com.belretor.doctor.model.req.SetTopicbrowseReq;
import com.belretor.doctor.model.res.GetDocCollectInfoRst;
import com.belretor.doctor.model.res.ListPageDocVideoResultModel;
import com.belretor.doctor.utils.SharePreUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AudioVideoDetailIntroPresenter extends BasePresenterImpl<AudioVideoDetailIntroContact.IAudioVideoDetailIntroView> implements AudioVideoDetailIntroContact.IAudioVideoDetailIntroPresenter {

    /**
     * Read directly inside each onCallback body, so it must be set before any request method is
     * called.
     */
    private ListPageDocVideoResultModel listPageDocVideoResultModel;

    /**
     * Id of the user's collection record for this topic, the only input delDocCollectInfoById
     * sends; stays null until a status check or a save supplies one.
     */
    private String collectCacheId;

    public AudioVideoDetailIntroPresenter(AudioVideoDetailIntroContact.IAudioVideoDetailIntroView view) {
        super(view);
    }

    public String getCollectCacheId() {
        return collectCacheId;
    }

    public void setCollectCacheId(String collectCacheId) {
        this.collectCacheId = collectCacheId;
    }

    public ListPageDocVideoResultModel getListPageDocVideoResultModel() {
        return listPageDocVideoResultModel;
    }

    public void setListPageDocVideoResultModel(ListPageDocVideoResultModel listPageDocVideoResultModel) {
        this.listPageDocVideoResultModel = listPageDocVideoResultModel;
    }

    @Override
    public void getDocCollectListInfo() {
        // Queries the current user's collection state for the topic and caches the record id when
        // the topic is already collected.
        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {


                Api.getInstance().getRS(true)
                        .getDocCollectInfo(SharePreUtil.getString(BaseApplication.getContext(), "userId"), listPageDocVideoResultModel.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                addDisposable(disposable);
                            }
                        })
                        .subscribe(new Consumer<BaseResult<GetDocCollectInfoRst>>() {
                            @Override
                            public void accept(BaseResult<GetDocCollectInfoRst> result) throws Exception {

                                if (result.getCode() == 0) {
                                    // status 0 means collected; keep the record id for deletion
                                    if (result.getData().getStatus() == 0) {
                                        setCollectCacheId(result.getData().getId());
                                    }
                                    // The status is passed on whatever its value; a non-zero code
                                    // leaves the view without a callback.
                                    view.onGetDocCollectListInfoSuccess(result.getData().getStatus());

                                }


                            }
                        }, new Consumer<Throwable>() {
                            // Stream errors are ignored here, so a failed status check leaves the
                            // view unchanged.
                            @Override
                            public void accept(Throwable e) throws Exception {


                            }
                        });


            }

            @Override
            public void accept(Throwable e) {
                // Failure reported to the callback goes only to the base handler, with nothing
                // shown to the user.
                super.accept(e);

            }

        });
    }

    @Override
    public void saveDocCollectInfo() {

        // Shown before the request; the result handler and both error paths dismiss it.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {


                SaveDocCollectInfoReq saveDocCollectInfoReq = new SaveDocCollectInfoReq();

                saveDocCollectInfoReq.setUserid(SharePreUtil.getString(BaseApplication.getContext(), "userId"));
                saveDocCollectInfoReq.setArticleid(listPageDocVideoResultModel.getId());
                // Fixed flag values sent for a new collection; the status is the same value
                // getDocCollectListInfo treats as collected.
                saveDocCollectInfoReq.setIsdel(0);
                saveDocCollectInfoReq.setStatus(0);
                saveDocCollectInfoReq.setCollecttype(1);

                Api.getInstance().getRS(true)
                        .saveDocCollectInfo(saveDocCollectInfoReq)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                addDisposable(disposable);
                            }
                        })
                        .subscribe(new Consumer<BaseResult<GetDocCollectInfoRst>>() {
                            @Override
                            public void accept(BaseResult<GetDocCollectInfoRst> result) throws Exception {

                                view.dismissLoadingDialog();
                                if (result.getCode() == 0) {

                                    // Caching the new record id lets a later delDocCollectInfoById
                                    // remove the record just created.
                                    setCollectCacheId(result.getData().getId());
                                    view.onSaveDocCollectInfoSuccess(result.getData().getStatus());

                                } else {
                                    // A non-zero code shows the server's message and calls no view
                                    // callback.
                                    view.showToastError(result.getMessage());
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                view.dismissLoadingDialog();
                                view.showToastError(R.string.toast_net_error_try_again_text);
                            }
                        });


            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }

        });


    }

    @Override
    public void delDocCollectInfoById() {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {


                DelDocCollectInfoByIdReq delDocCollectInfoByIdReq = new DelDocCollectInfoByIdReq();
                // Sends whatever id is cached, which is null if neither the status check nor a
                // save has stored one.
                delDocCollectInfoByIdReq.setId(getCollectCacheId());

                Api.getInstance().getRS(true)
                        .delDocCollectInfoById(delDocCollectInfoByIdReq)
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

                                    // Only the success signal is passed on; collectCacheId keeps
                                    // its value after the delete.
                                    view.onDelDocCollectInfoByIdSuccess();

                                } else {
                                    view.showToastError(result.getMessage());
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                view.dismissLoadingDialog();
                                view.showToastError(R.string.toast_net_error_try_again_text);
                            }
                        });


            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }

        });


    }

    @Override
    public void checkTopicClickLikeFlag() {
        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {


                // Asks for the user's like state and like count on this topic.
                Api.getInstance().getRS(true)
                        .checkTopicClickLikeFlag(SharePreUtil.getString(BaseApplication.getContext(), "userId"), listPageDocVideoResultModel.getId())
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

                                // The view gets the status and the total together, both taken from
                                // the response data.
                                view.onCheckTopicClickLikeFlag(result.getData().getClick_like_status(), result.getData().getClick_like_sum());

                            }


                        }, new Consumer<Throwable>() {
                            // Stream errors are ignored, as are non-zero codes above.
                            @Override
                            public void accept(Throwable e) throws Exception {


                            }
                        });


            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);

            }

        });
    }

    @Override
    public void setTopicbrowse() {

        // Unlike the other methods, this callback does not override accept, so failures use the
        // base HttpCallback handling only.
        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {


                // Browse record with fixed values and type 1 for this topic and user.
                SetTopicbrowseReq setTopicbrowseReq = new SetTopicbrowseReq();
                setTopicbrowseReq.setBrowse("1");
                setTopicbrowseReq.setType(1);
                setTopicbrowseReq.setValid_ind("1");
                setTopicbrowseReq.setTid(listPageDocVideoResultModel.getId());
                setTopicbrowseReq.setUser_id(SharePreUtil.getString(BaseApplication.getContext(), "userId"));

                Api.getInstance().getRS(true)
                        .setTopicbrowse(setTopicbrowseReq)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                addDisposable(disposable);
                            }
                        })
                        .subscribe(new Consumer<BaseResult>() {
                            // The result is not read; the browse is fire-and-forget and the view
                            // is never told.
                            @Override
                            public void accept(BaseResult result) throws Exception {


                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {


                            }
                        });


            }

        });
    }

    @Override
    public void setTopicClickLike(final String isClickLike) {
        // Loading dialog shown before the like request is sent.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {


                SetTopicClickLikeReq setTopicClickLikeReq = new SetTopicClickLikeReq();

                setTopicClickLikeReq.setTid(listPageDocVideoResultModel.getId());
                // The like flag is sent as the caller passed it, without any conversion.
                setTopicClickLikeReq.setClick_like(isClickLike);
                setTopicClickLikeReq.setUser_id(SharePreUtil.getString(BaseApplication.getContext(), "userId"));
                setTopicClickLikeReq.setValid_ind("1");


                Api.getInstance().getRS(true)
                        .setTopicClickLike(setTopicClickLikeReq)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                addDisposable(disposable);
                            }
                        })
                        .subscribe(result -> {

                            // Dismissed first so both the success and the message branches close
                            // the dialog.
                            view.dismissLoadingDialog();


                            if (result.getCode() == 0) {


                                // The response carries the new status and count, so the same view
                                // callback as checkTopicClickLikeFlag refreshes the display.
                                view.onCheckTopicClickLikeFlag(result.getData().getClick_like_status(), result.getData().getClick_like_sum());

                            } else {
                                view.showToastError(result.getMessage());
                            }

                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // A stream error only calls onFailure and does not dismiss the
                                // dialog here.
                                view.onFailure();
                            }
                        });


            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                // The callback failure path likewise calls only onFailure after the base handler.
                view.onFailure();
            }

        });


    }
}
