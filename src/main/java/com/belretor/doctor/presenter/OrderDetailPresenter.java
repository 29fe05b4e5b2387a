/*
 * Drives an order detail screen through four remote operations: cancel, fetch detail, delete and
 * the pushYWQ call. Each one shows a loading dialog and passes Api.request a callback that builds
 * one call. The call is subscribed on the IO scheduler and observed on the Android main thread, so
 * every view method runs on the UI thread. doOnSubscribe passes each subscription to addDisposable
 * as it starts, which puts it in the base presenter's shared disposable set. On every ending
 * (success, stream error or the callback's accept) the dialog closes before the view is told the
 * outcome.
 */
package com.belretor.doctor.presenter;

import android.util.Log;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.OrderDetailContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.CancelOrderReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单详情Presenter
 */

public class OrderDetailPresenter extends BasePresenterImpl<OrderDetailContact.IOrderDetailView> implements OrderDetailContact.IOrderDetailPersenter {

    /**
     * The view goes to the base presenter, which exposes it as the view field that every method
     * below uses.
     */
    public OrderDetailPresenter(OrderDetailContact.IOrderDetailView view) {
        super(view);
    }


    @Override
    public void cancelOrder(CancelOrderReq req, String message) {
        // The dialog opens before Api.request, so every later branch has a dialog to dismiss; the
        // message argument supplies its text.
        view.showLoadingDialog(message);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The cancel request object is sent as the caller built it. Registering the
                // subscription when it starts lets a call still in flight be disposed along with
                // the presenter's set.
                Api.getInstance().getRS(true).doctorCancleOrder(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            // The dialog is dismissed first, so the view's handler runs with it
                            // already gone and may open another dialog or leave the screen.
                            view.dismissLoadingDialog();
                            view.cancelSuccess(result);
                        }, e->{
                            view.dismissLoadingDialog();
                            // The throwable is dropped, so the view learns only that the cancel
                            // failed, not why.
                            view.cancelError();
                        });
            }

            // Runs when Api.request reports a failure before the call starts; the dialog is
            // closed and the view gets the cancel error.
            @Override
            public void accept(Throwable throwable) {
                view.dismissLoadingDialog();
                view.cancelError();
            }
        });
    }

    @Override
    public void getOrderDetail(String orderId, String message) {
        view.showLoadingDialog(message);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // This is the same pipeline as cancelOrder, but the server call is keyed only by
                // the order id string.
                Api.getInstance().getRS(true).getOrderDetail(orderId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            view.getOrderDetailSuccess(result);
                        }, e->{
                            // getMessage() can return null; String.valueOf then logs the text
                            // "null" instead.
                            Log.e("TAG",String.valueOf(e.getMessage()));
                            view.dismissLoadingDialog();
                            view.getOrderDetailError();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                view.dismissLoadingDialog();
                view.getOrderDetailError();
            }
        });
    }

    @Override
    public void deleteOrder(String orderId, String message) {
        view.showLoadingDialog(message);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Deletion sends only the order id, and success hands the raw result to the view,
                // which owns any screen update that follows.
                Api.getInstance().getRS(true).deleteOrder(orderId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            view.deleteSuccess(result);
                        }, e->{
                            view.dismissLoadingDialog();
                            view.deleteError();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                view.dismissLoadingDialog();
                view.deleteError();
            }
        });
    }

    @Override
    public void pushYwq(String orderId, String groupId) {
        // This uses the dialog overload that takes no message, unlike the other three methods
        // here.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Only orderId goes to the server. groupId is never sent and is only handed back
                // to the view with the result on success.
                Api.getInstance().getRS(true).pushYWQ(orderId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            view.pushYwqSuccess(result,groupId);
                        }, e->{
                            view.dismissLoadingDialog();
                            view.pushYwqError();
                        });
            }

            // Like cancelOrder, this early-failure path also reports the error to the view.
            @Override
            public void accept(Throwable throwable) {
                view.dismissLoadingDialog();
                view.pushYwqError();
            }
        });
    }
}
