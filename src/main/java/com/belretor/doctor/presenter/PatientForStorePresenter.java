/*
 * Loads a paged list of store patients filtered by a name and an id, 20 per page. The first load
 * resets pageIndex to 1 and records the total count. Each "more" load then asks for the next page
 * through the same StorePatientReq, so getStorePatientList must run first. Results are delivered
 * on the main thread, and each subscription is added to the presenter's disposables.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.PatientForStoreContact;
import com.belretor.doctor.http.ApiTyao;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.StorePatientReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PatientForStorePresenter extends BasePresenterImpl<PatientForStoreContact.IPatientForStoreView> implements PatientForStoreContact.IPatientForStorePresenter {

    /**
     * One-based page last requested, shared by the first load and the "more" load.
     */
    private int pageIndex = 1;
    private final int PAGE_SIZE = 20;
    private int total;

    public PatientForStorePresenter(PatientForStoreContact.IPatientForStoreView view) {
        super(view);
    }

    @Override
    public void getStorePatientList(final String name, final String id) {
        // The reset happens synchronously before the request is queued, so pageIndex is 1 even if
        // that request later fails.
        pageIndex = 1;
        ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // StorePatientReq takes id before name, the reverse of this method's parameter
                // order, followed by the page number and page size.
                ApiTyao.getInstance().getRS(true)
                        .getStorePatient(new StorePatientReq(id, name, pageIndex, PAGE_SIZE))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(PatientForStorePresenter.this::addDisposable)
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                // Only first-page loads update total; later pages leave it as it
                                // is.
                                total = result.getRecordscount();
                                view.getStorePatientListSuccess(result.getData());
                            } else {
                                view.onFailure();
                                view.showToastError(result.getMessage());
                            }
                        }, (Throwable e) -> {
                            view.onFailure();
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }

            @Override
            public void accept(Throwable e) {
                super.accept(e);
                view.onFailure();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }

    @Override
    public void getStorePatientMoreList(String name, String id) {
        // Unlike the first load this call skips ApiTyao.request, so errors before subscription get
        // no shared handling. pageIndex is stepped back on failure, so the next attempt asks
        // for the same page again.
        pageIndex++;
        ApiTyao.getInstance().getRS(true)
                .getStorePatient(new StorePatientReq(id, name, pageIndex, PAGE_SIZE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(PatientForStorePresenter.this::addDisposable)
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        view.getStorePatientListMoreSuccess(result.getData());
                    } else {
                        pageIndex--;
                        view.onFailure();
                        view.showToastError(result.getMessage());
                    }
                }, (Throwable e) -> {
                    pageIndex--;
                    view.onFailure();
                    view.showToastError(R.string.toast_net_error_try_again_text);
                });
    }

    /**
     * Record count from the last successful first-page load, 0 until one succeeds; setTotal lets
     * the caller overwrite it.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
