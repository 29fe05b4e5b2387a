/*
 * Loads a user's filled-in inquiry sheets page by page for the view. getFillinISList resets to
 * page 1 and getMoreFillinISList moves forward one page. Both build a GetFilledInISReq with the
 * user id, page index, page size and a time stamp from TimeUtil.getTime, send it through
 * Api.request, and deliver results on the Android main thread. A code of 0 stores the record count
 * in total and passes the data to the view; any other code shows the server message, and a stream
 * error shows the network toast and calls onFailure.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.FilledInInquirySheetListContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.GetFilledInISReq;
import com.belretor.doctor.utils.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * describe: 已填问诊单列表
 */
public class FilledInInquirySheetListPresenter
        extends BasePresenterImpl<FilledInInquirySheetListContact.IFilledInInquirySheetListView>
        implements FilledInInquirySheetListContact.IFilledInInquirySheetListPresenter {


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


    public FilledInInquirySheetListPresenter(FilledInInquirySheetListContact.IFilledInInquirySheetListView view) {
        super(view);
    }

    /**
     * Record count from the latest successful page response; 0 until one arrives.
     */
    public int getTotal() {
        return total;
    }

    /**
     * 加载第一页
     */
    @Override
    public void getFillinISList(String userId) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Set inside onCallback, so the counter is reset only when the request is actually
                // built.
                pageIndex = 1;
                GetFilledInISReq req = new GetFilledInISReq();
                req.setUser_id(userId);
                req.setPage_index(pageIndex);
                req.setPage_size(pageSize);
                // Each request gets a fresh time stamp from TimeUtil.getTime.
                req.setTime_stamp(TimeUtil.getTime());
                Api.getInstance().getRS(true).getFillinISList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetFillinISListSuccess(result.getData());
                            } else {
                                // On the first page a non-zero code only shows the server message.
                                view.showToastError(result.getMessage());
                            }
                        }, e -> {
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.onFailure();
                        });
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.onFailure();
            }
        });
    }

    /**
     * 加载下一页
     */
    @Override
    public void getMoreFillinISList(String userId) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Advances before the request and captures the page number for rollback. Example:
                // pageIndex 1 becomes 2, and if page 2 fails while pageIndex is still 2 it goes
                // back to 1, so the next load asks for page 2 again.
                pageIndex++;
                final int requestedPage = pageIndex;
                GetFilledInISReq req = new GetFilledInISReq();
                req.setUser_id(userId);
                req.setPage_index(pageIndex);
                req.setPage_size(pageSize);
                req.setTime_stamp(TimeUtil.getTime());
                Api.getInstance().getRS(true).getFillinISList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetMoreFillinISListSuccess(result.getData());
                            } else {
                                // A non-zero code on a later page undoes this call's increment and
                                // reports failure as well as showing the message.
                                if (pageIndex == requestedPage) pageIndex--;
                                view.showToastError(result.getMessage());
                                view.onFailure();
                            }
                        }, e -> {
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            // Rolls back only if no other load has changed pageIndex in the
                            // meantime.
                            if (pageIndex == requestedPage) pageIndex--;
                            view.onFailure();
                        });
            }

            @Override
            public void accept(Throwable e) {
                // Runs the base failure handling first, then shows the network toast and calls
                // onFailure; pageIndex is not changed here.
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.onFailure();
            }
        });
    }
}
