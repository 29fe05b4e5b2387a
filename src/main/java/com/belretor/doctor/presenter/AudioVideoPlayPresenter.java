/*
 * Fetches the detail of one audio or video item by id for the play screen and hands the model to
 * the view, or reports failure with a toast and onFailure.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.AudioVideoPlayContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.ListPageDocVideoResultModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AudioVideoPlayPresenter extends BasePresenterImpl<AudioVideoPlayContact.IAudioVideoView> implements AudioVideoPlayContact.IAudioVideoPresenter {

    public AudioVideoPlayPresenter(AudioVideoPlayContact.IAudioVideoView view) {
        super(view);
    }

    @Override
    public void getDynamicDetail(final String id) {

        Api.request(getCompositeDisposable(), new HttpCallback() {

            @Override
            public void onCallback() {

                // The request runs on the io scheduler and its result arrives on the main thread.
                Api.getInstance().getRS(true)
                        .getDynamicDetail(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                addDisposable(disposable);
                            }
                        })
                        .subscribe(new Consumer<BaseResult<ListPageDocVideoResultModel>>() {
                            @Override
                            public void accept(BaseResult<ListPageDocVideoResultModel> result) throws Exception {

                                // Code 0 passes the model to the view; any other code shows the
                                // server's message and calls onFailure.
                                if (result.getCode() == 0) {
                                    view.onGetDynamicDetailSuccess(result.getData());

                                } else {
                                    view.showToastError(result.getMessage());
                                    view.onFailure();
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                // Stream errors show the generic network string instead of a
                                // server message.
                                view.showToastError(R.string.toast_net_error_try_again_text);
                                view.onFailure();

                            }
                        });


            }

            @Override
            public void accept(Throwable e) {
                // Callback failures go to the base handler first, then get the same toast and
                // onFailure as stream errors.
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.onFailure();

            }
        });
    }


}
