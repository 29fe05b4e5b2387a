/*
 * Serves an order list screen with three remote operations: fetching orders, fetching one order's
 * detail and the pushYWQ call on an order. Each one builds its call inside an HttpCallback given
 * to Api.request, runs it on the IO scheduler and delivers results on the main thread. Each
 * subscription is also registered with the base presenter's disposable set. The list fetch shows
 * no loading dialog. The other two open one first and close it on every outcome before notifying
 * the view.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.OrderContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.OrderListReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订单页面Presenter
 */

public class OrderPersenter extends BasePresenterImpl<OrderContact.IOrderView> implements OrderContact.IOrderPresenter {
    public OrderPersenter(OrderContact.IOrderView view) {
        super(view);
    }

    @Override
    public void getOrderList(OrderListReq req) {
        // There is no dialog and no accept override here. A failure passed to accept is left to
        // HttpCallback's own handling, and the view hears of errors only through the
        // subscription's error branch.
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The OrderListReq is sent exactly as the caller built it; the presenter adds
                // nothing to it.
                Api.getInstance().getRS(true).getOrderList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.getOrderListSuccess(result);
                        }, e -> view.getOrderListError());
            }
        });
    }

    @Override
    public void getOrderDetail(String orderId,String message,boolean isPhoto) {
        view.showLoadingDialog(message);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getOrderDetail(orderId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            // isPhoto takes no part in the request. It is passed back unchanged
                            // with the result, so the view can handle two otherwise identical
                            // detail calls differently.
                            view.getOrderDetailSuccess(result,isPhoto);
                        }, e->{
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
    public void pushYwq(String orderId) {
        // Unlike the OrderDetailPresenter variant, no group id travels with this push, and success
        // gives the view only the result.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).pushYWQ(orderId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            view.pushYwqSuccess(result);
                        }, e->{
                            view.dismissLoadingDialog();
                            view.pushYwqError();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                view.dismissLoadingDialog();
                view.pushYwqError();
            }
        });
    }
}
