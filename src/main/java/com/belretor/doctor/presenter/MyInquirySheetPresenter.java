/*
 * Loads the user's inquiry sheets page by page and deletes single sheets, reporting each outcome
 * to the inquiry sheet view. pageIndex is state shared by the two list methods: a refresh resets
 * it to 1, and each load-more advances it before sending and steps it back if that page fails.
 * Each list request carries the page size of 10, a false template flag and a fresh timestamp from
 * TimeUtil. getTotal exposes the count stored by the last successful refresh, so callers read it
 * after onGetMyInquirySheetListSuccess. Deletion shows a loading dialog before the call and closes
 * it on every outcome.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.MyInquirySheetContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.DeleteInquirySheetReq;
import com.belretor.doctor.model.req.GetMyInquirySheetReq;
import com.belretor.doctor.utils.TimeUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyInquirySheetPresenter extends BasePresenterImpl<MyInquirySheetContact.IMyInquirySheetView> implements MyInquirySheetContact.IMyInquirySheetPresenter {

    /**
     * 加载更多时代表的页码
     */
    private int pageIndex = 1;

    /**
     * 每页显示多少
     */
    private int pageSize = 10;

    /**
     * Set only by a successful refresh, from the response's records count; it stays zero until
     * then.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public MyInquirySheetPresenter(MyInquirySheetContact.IMyInquirySheetView view) {
        super(view);
    }

    @Override
    public void getMyInquirySheetList() {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Resetting here, inside onCallback, means a refresh always sends page 1 no matter
                // how many pages were loaded before.
                pageIndex = 1;
                GetMyInquirySheetReq req = new GetMyInquirySheetReq();
                req.setPage_index(pageIndex);
                req.setPage_size(pageSize);
                req.setIs_tmpl(false);
                req.setTime_stamp(TimeUtil.getTime());
                Api.getInstance().getRS(true)
                        .getMyInquirySheetList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            // A code of 0 counts as success; any other code only shows the
                            // server's message.
                            if (result.getCode() == 0) {
                                total = result.getRecordscount() + 1;
                                view.onGetMyInquirySheetListSuccess(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.showToastError(R.string.toast_net_error_try_again_text);
                                view.onFailure();
                            }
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

    @Override
    public void getMoreMyInquirySheetList() {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                pageIndex++;
                // Captures the page this call asked for, so the failure paths can tell whether
                // pageIndex has moved on since.
                final int requestedPage = pageIndex;
                GetMyInquirySheetReq req = new GetMyInquirySheetReq();
                req.setPage_index(pageIndex);
                req.setPage_size(pageSize);
                req.setIs_tmpl(false);
                req.setTime_stamp(TimeUtil.getTime());
                Api.getInstance().getRS(true)
                        .getMyInquirySheetList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                view.onGetMoreMyInquirySheetListSuccess(result.getData());
                            } else {
                                // Steps back only when no later call changed pageIndex in the
                                // meantime. Example: pageIndex 2 becomes 3 here. If page 3 fails,
                                // it returns to 2 and the next load-more asks for 3 again. If a
                                // refresh reset it to 1 first, 1 does not equal 3, so the
                                // refresh's value stays.
                                if (pageIndex == requestedPage) pageIndex--;
                                view.showToastError(result.getMessage());
                                view.onFailure();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                view.showToastError(R.string.toast_net_error_try_again_text);
                                // Same guarded rollback as for a non-zero result code.
                                if (pageIndex == requestedPage) pageIndex--;
                                view.onFailure();
                            }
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

    @Override
    public void deleteInquirySheet(final String id) {
        // The dialog is shown before Api.request, so every outcome below must dismiss it: both
        // subscriber paths and the accept override do.
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                DeleteInquirySheetReq req = new DeleteInquirySheetReq();
                req.setId(id);
                Api.getInstance().getRS(true).
                        deleteInquirySheet(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            if (result.getCode() == 0) {
                                // Only a signal goes to the view; the response data is not passed
                                // on.
                                view.onDeleteInquirySheetSuccess();
                            } else {
                                view.showToastError(result.getMessage());
                            }
                        }, e -> {
                            view.dismissLoadingDialog();
                            view.showToastError(R.string.toast_net_error_try_again_text);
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
}
