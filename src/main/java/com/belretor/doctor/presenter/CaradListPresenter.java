/*
 * Loads a page of topic cards for the view through Api.request, which is given the presenter's
 * composite disposable and a callback. The request object supplies the hotspot value, page index
 * and page size, and the presenter keeps no paging state of its own. Replies reach the view on the
 * main thread. Both the request's error path and accept report a card-list error to the view.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.CardListContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.CardListReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CaradListPresenter extends BasePresenterImpl<CardListContact.ICardListView> implements CardListContact.ICardListPresenter {

    public CaradListPresenter(CardListContact.ICardListView view) {
        super(view);
    }

    @Override
    public void getCardList(CardListReq request) {

        Api.request(getCompositeDisposable(),new HttpCallback(){
            @Override
            public void onCallback() {
                // The topic-list call is built and subscribed inside onCallback, so nothing is
                // sent until Api.request invokes it.
                Api.getInstance().getRS(true)
                        .getTopicList(request.getHotspot(),request.getPageIndex(), request.getPageSize())

                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(d -> addDisposable(d))
                        .subscribe(result->view.getCardListSuccess(result)
                                ,e-> view.getCardListError());
            }
                @Override
                public void accept(Throwable throwable) {
                    // Errors passed to accept by Api.request reach the view through the same error
                    // callback as a failed request.
                    view.getCardListError();
                }
        });

    }


}
