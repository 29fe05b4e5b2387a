/*
 * Loads the common prescription list page by page, sending the doctor id in the request's name
 * field. Each method builds its GetPasteFixedListReq and sets pageIndex before calling
 * Api.request, so the page number changes as soon as the method is called. Success (code 0) stores
 * the record count in total and passes the data on. A non-zero code or a stream error only calls
 * onFailure, with no toast.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.FixedPasteListContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.GetPasteFixedListReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * describe:常用处方列表
 */
public class FixedPasteListPresenter extends BasePresenterImpl<FixedPasteListContact.IFixedPasteListView>
        implements FixedPasteListContact.IFixedPasteListPresenter {
    /**
     * 每页多少条
     */
    private int pageSize = 10;

    /**
     * 当前第几页
     */
    private int pageIndex;


    /**
     * 总条数
     */
    private int total;

    public FixedPasteListPresenter(FixedPasteListContact.IFixedPasteListView view) {
        super(view);
    }

    /**
     * Record count from the latest successful response; 0 until one arrives.
     */
    public int getTotal() {
        return total;
    }

    @Override
    public void getPasteFixedList(String doctorId) {
        GetPasteFixedListReq req = new GetPasteFixedListReq();
        // Reset when the method is called, before Api.request.
        pageIndex = 1;
        req.setPageIndex(pageIndex);
        req.setPageSize(pageSize);
        // The doctor id goes into the name field of the request.
        req.setName(doctorId);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getPasteFixedList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetPasteFixedListSuccess(result.getData());
                            } else {
                                view.onFailure();
                            }
                        }, error -> view.onFailure());
            }
        });
    }

    @Override
    public void getMorePasteFixedList(String doctorId) {
        GetPasteFixedListReq req = new GetPasteFixedListReq();
        // Advances at call time, and requestedPage records this call's page so rollbacks only undo
        // this call's step.
        pageIndex++;
        final int requestedPage = pageIndex;
        req.setPageIndex(pageIndex);
        req.setPageSize(pageSize);
        req.setName(doctorId);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getPasteFixedList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetMorePasteFixedListSuccess(result.getData());
                            } else {
                                // Rolls back only if pageIndex still holds this call's page;
                                // otherwise a newer load owns the counter.
                                if (pageIndex == requestedPage) pageIndex--;
                                view.onFailure();
                            }
                        }, error -> {
                            if (pageIndex == requestedPage) pageIndex--;
                            view.onFailure();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                // Undoes the increment made at the top of the method, without the requestedPage
                // check the stream handlers use.
                pageIndex--;
                view.onFailure();
            }
        });
    }
}
