/*
 * Loads standard prescriptions page by page, filtered either by category id or by a name search,
 * and passes each page to the view. The first-page methods reset pageIndex to 1 and the "more"
 * methods advance it, so a "more" call belongs after a first-page call with the same filter; all
 * four share pageIndex, pageSize and total. Each request object is built synchronously, then sent
 * inside Api.request's onCallback on the io scheduler, with results observed on the Android main
 * thread. A nonzero result code or a thrown error ends in view.onFailure.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.PrescrStandardListContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.GetStandardPrescrListReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PrescrStandardListPresenter extends BasePresenterImpl<PrescrStandardListContact.IPrescrStandardListView> implements
        PrescrStandardListContact.IPrescrStandardListPresenter {


    /**
     * Record count from the last response with code 0, exposed through getTotal; it stays 0 until
     * such a response arrives and is not changed by failures.
     */
    private int total;
    /**
     * 1-based number of the page last requested: set to 1 by the first-page methods, incremented
     * by the "more" methods, and decremented again when a "more" request fails so a retry asks for
     * the same page.
     */
    private int pageIndex;
    private int pageSize = 10;//默认

    public PrescrStandardListPresenter(PrescrStandardListContact.IPrescrStandardListView view) {
        super(view);
    }

    public int getTotal() {
        return total;
    }

    @Override
    public void getStandardPrescrList(String categoryId) {
        GetStandardPrescrListReq req = new GetStandardPrescrListReq();
        // Paging restarts at page 1 whatever came before; the request captures the value now, so
        // later changes to pageIndex do not affect this request.
        pageIndex = 1;
        req.setCategory_id(categoryId);
        req.setPageIndex(pageIndex);
        req.setPageSize(pageSize);

        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The call runs on the io scheduler and results are observed on the main thread so
                // the view callbacks touch the UI safely; doOnSubscribe registers the disposable
                // with the presenter so it is disposed along with the others.
                Api.getInstance().getRS(true).getStandardPrescriptionList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            // Code 0 is success and replaces total; any other code reports failure
                            // and leaves total as it was.
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetStandardPrescrListSuccess(result.getData());
                            } else {
                                view.onFailure();
                            }
                        }, throwable -> {
                            view.onFailure();
                        });
            }
        });


    }

    @Override
    public void getMoreStandardPrescrList(String categoryId) {
        GetStandardPrescrListReq req = new GetStandardPrescrListReq();
        // Advanced before sending: after a first load pageIndex is 1, so this asks for page 2, and
        // every failure path below subtracts 1 to bring it back to 1.
        pageIndex++;
        req.setCategory_id(categoryId);
        req.setPageIndex(pageIndex);
        req.setPageSize(pageSize);

        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getStandardPrescriptionList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetMoreStandardPrescrListSuccess(result.getData());
                            } else {
                                // Undo the advance so the next "more" call requests this same page
                                // again.
                                pageIndex--;
                                view.onFailure();
                            }
                        }, throwable -> {
                            pageIndex--;
                            view.onFailure();
                        });
            }

            // When the HttpCallback error hook runs, the default handling in super.accept still
            // happens, and the page advance is rolled back and the failure reported as in the
            // stream's own error path.
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                pageIndex--;
                view.onFailure();
            }
        });
    }

    @Override
    public void searchStandardPrescrList(String name) {
        GetStandardPrescrListReq req = new GetStandardPrescrListReq();
        // Same as getStandardPrescrList except the filter is the name; category_id is left unset
        // on the request.
        pageIndex = 1;
        req.setName(name);
        req.setPageIndex(pageIndex);
        req.setPageSize(pageSize);

        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getStandardPrescriptionList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetStandardPrescrListSuccess(result.getData());
                            } else {
                                view.onFailure();
                            }
                        }, throwable -> {
                            view.onFailure();
                        });
            }
        });


    }

    @Override
    public void searchMoreStandardPrescrList(String name) {
        GetStandardPrescrListReq req = new GetStandardPrescrListReq();
        // Same paging scheme as getMoreStandardPrescrList; the name must match the preceding
        // searchStandardPrescrList call for the pages to come from one result set.
        pageIndex++;
        req.setName(name);
        req.setPageIndex(pageIndex);
        req.setPageSize(pageSize);

        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true).getStandardPrescriptionList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetMoreStandardPrescrListSuccess(result.getData());
                            } else {
                                pageIndex--;
                                view.onFailure();
                            }
                        }, throwable -> {
                            pageIndex--;
                            view.onFailure();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                pageIndex--;
                view.onFailure();
            }
        });

    }

}
