/*
 * Loads the historical prescription list in pages of ten, filtered by prescription type, patient
 * name and patient phone. getHistoryPrescrList requests page 1 and getMoreHistoryPrescrList
 * requests the following page. On a 0 result code, both refresh the stored record count. Both
 * methods share pageIndex: the first-page call resets it and the load-more call advances it before
 * sending. The load-more call then steps it back on any failure path, so a retry asks for the same
 * page.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.HistoryPrescrListContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.GetHistoryPrescrListReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HistoryPrescrListPresenter extends BasePresenterImpl<HistoryPrescrListContact.IHistoryPrescrListView> implements HistoryPrescrListContact.IHistoryPrescrListPresenter {
    /**
     * Record count from the latest successful response of either call, read through getTotal.
     */
    private int total;
    private int pageSize = 10;
    /**
     * Zero until the first getHistoryPrescrList call, so a load-more call made before that
     * increments it to 1 and requests page 1.
     */
    private int pageIndex;

    public HistoryPrescrListPresenter(HistoryPrescrListContact.IHistoryPrescrListView view) {
        super(view);
    }

    public int getTotal() {
        return total;
    }

    @Override
    public void getHistoryPrescrList(int prescrType, String patientName, String patientTel) {
        // The request is filled in before Api.request is called, and the callback captures it, so
        // the page number is fixed when the callback builds the stream.
        GetHistoryPrescrListReq req = new GetHistoryPrescrListReq();
        req.setPrescrType(prescrType);
        req.setPatientName(patientName);
        req.setPatientTel(patientTel);
        pageIndex = 1;
        req.setPageIndex(pageIndex);
        req.setPageSize(pageSize);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance()
                        .getRS(true)
                        .getHistoryPrescrList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);

                        })
                        .subscribe(result -> {

                            // Code 0 is success; any other code goes to onFailure without showing
                            // the server's message.
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetHistoryPrescrListSuccess(result.getData());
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
    public void getMoreHistoryPrescrList(int prescrType, String patientName, String patientTel) {

        GetHistoryPrescrListReq req = new GetHistoryPrescrListReq();
        req.setPrescrType(prescrType);
        req.setPatientName(patientName);
        req.setPatientTel(patientTel);
        // Advanced before the request is built, from page 1 to page 2 for example. The non-zero
        // code, stream error and callback error branches below each undo this step.
        pageIndex++;
        req.setPageIndex(pageIndex);
        req.setPageSize(pageSize);
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance()
                        .getRS(true)
                        .getHistoryPrescrList(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            addDisposable(disposable);

                        })
                        .subscribe(result -> {

                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.onGetMoreHistoryPrescrListSuccess(result.getData());
                            } else {
                                view.onFailure();
                                pageIndex--;
                            }
                        }, throwable -> {
                            pageIndex--;
                            view.onFailure();
                        });


            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                // Steps the page back when the callback itself reports an error, the same as the
                // two stream failure branches.
                pageIndex--;
                view.onFailure();
            }
        });





    }
}
