/*
 * Pages through the doctor's medical cases that match a search name within one folder. The
 * first-page call resets pageIndex to 1 and the load-more call advances it. Both wrap the search
 * name, folder id, page and page size in a DoctorCaseRsq. Each successful page writes the server's
 * record count to total, read through getTotal. A failed load-more puts pageIndex back if no other
 * call has moved it. Code 0 counts as success, and any other code or error ends in a toast and
 * onFailure.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.MedicalCaseListContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.DoctorCaseRsq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MedicalCaseListPresenter extends BasePresenterImpl<MedicalCaseListContact.IMedicalCaseListView> implements MedicalCaseListContact.IMedicalCaseListPresenter {

    /**
     * Rows per page, sent in every DoctorCaseRsq.
     */
    private int PAGE_SIZE = 10;

    /**
     * Last record count reported by a successful page; 0 until the first one arrives.
     */
    private int total;
    private int pageIndex;

    public MedicalCaseListPresenter(MedicalCaseListContact.IMedicalCaseListView view) {
        super(view);
    }

    public int getTotal() {
        return total;
    }

    @Override
    public void getDocCaseInfoListByUser(String searchName, String folderId) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // Restarting at 1 means the next load-more asks for page 2.
                pageIndex = 1;
                Api.getInstance().getRS(true)
                        .getDocCaseInfoListByUser(new DoctorCaseRsq(searchName, folderId, pageIndex, PAGE_SIZE))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.getDocCaseInfoListByUserSuccess(result.getData());
                            } else {
                                view.showToastError(result.getMessage());
                                view.onFailure();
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

    @Override
    public void getMoreDocCaseInfoListByUser(String searchName, String folderId) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                pageIndex++;
                // Captured so the failure handlers can tell whether pageIndex still belongs to
                // this request.
                final int requestedPage = pageIndex;
                Api.getInstance().getRS(true)
                        .getDocCaseInfoListByUser(new DoctorCaseRsq(searchName, folderId, pageIndex, PAGE_SIZE))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                total = result.getRecordscount();
                                view.getMoreDocCaseInfoListByUserSuccess(result.getData());
                            } else {
                                // For example, a failed request for page 4 drops pageIndex back to
                                // 3, so a retry asks for page 4 again. If a refresh reset the
                                // index to 1 in the meantime, 1 differs from 4 and the value is
                                // kept.
                                if (pageIndex == requestedPage) pageIndex--;
                                view.showToastError(result.getMessage());
                                view.onFailure();
                            }
                        }, e -> {
                            if (pageIndex == requestedPage) pageIndex--;
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.onFailure();
                        });
            }

            // onFailure marks the footer failed, so the list already shown stays in place.
            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.onFailure();
            }
        });
    }
}
