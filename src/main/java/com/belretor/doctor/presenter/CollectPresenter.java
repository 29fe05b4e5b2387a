/*
 * Lists the user's collected items page by page and deletes a collect record by id, both through
 * Api.request with an HttpCallback that issues the call in onCallback. Calls run on the IO
 * scheduler and report on the main thread. Only the delete shows a loading dialog, and it is
 * dismissed on every outcome.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.CollectContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.CollectReq;
import com.belretor.doctor.model.req.DelDocCollectInfoByIdReq;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CollectPresenter extends BasePresenterImpl<CollectContact.ICollectView> implements CollectContact.ICollectPresenter {

    public CollectPresenter(CollectContact.ICollectView view) {
        super(view);
    }

    @Override
    public void getCollectList(final CollectReq requets) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The request fields are passed as separate arguments in the order user id, page
                // size, page index, collection type.
                Api.getInstance()
                        .getRS(true)
                        .getCollectList(requets.getUserId(),
                                requets.getPageSize(),
                                requets.getPageIndex(),
                                requets.getCollectiontype())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((Disposable d) -> {
                            addDisposable(d);
                        })
                        .subscribe(result -> {
                            // The whole result goes to the view without its code being checked, so
                            // getCollectListSuccess has to handle non-zero codes.
                            view.getCollectListSuccess(result);
                        }, e -> {
                            view.getCollectListError();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                view.getCollectListError();
            }
        });

    }

    @Override
    public void delDocCollectInfoById(final String collectId) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                DelDocCollectInfoByIdReq req = new DelDocCollectInfoByIdReq();
                req.setId(collectId);
                Api.getInstance()
                        .getRS(true)
                        .delDocCollectInfoById(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe((Disposable d) -> {
                            addDisposable(d);
                        })
                        .subscribe(new Consumer<BaseResult>() {
                            @Override
                            public void accept(BaseResult result) throws Exception {
                                view.dismissLoadingDialog();
                                if (result.getCode() == 0) {
                                    view.onDelDocCollectInfoByIdSuccess();
                                } else {
                                    view.showToastError(result.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.dismissLoadingDialog();
                                view.showToastError(R.string.toast_net_error_try_again_text);
                            }
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                // Passes the throwable to HttpCallback's own accept, then clears the dialog and
                // shows the network retry toast, matching the stream-error branch above.
                super.accept(throwable);
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }
}
