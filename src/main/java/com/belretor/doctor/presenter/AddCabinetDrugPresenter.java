/*
 * Loads a cabinet's drugs for the view in pages of ten, matching a keyword. A new search fetches
 * the first page and more pages are fetched on demand. Both requests run on an IO thread, report
 * on the main thread and register their subscription through addDisposable. They share pageIndex,
 * which getCabinetDrug resets and getMoreCabinetDrug advances, then rolls back if that page fails.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.AddCabinetDrugContact;
import com.belretor.doctor.http.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddCabinetDrugPresenter extends BasePresenterImpl<AddCabinetDrugContact.IAddCabinetDrugView> implements AddCabinetDrugContact.IAddCabinetDrugPresenter {
    private int total;
    private static final int PAGE_SIZE = 10;
    /**
     * One-based number of the last page requested.
     */
    private int pageIndex = 1;

    public AddCabinetDrugPresenter(AddCabinetDrugContact.IAddCabinetDrugView view) {
        super(view);
    }

    /**
     * Zero until a first-page load succeeds; later pages never update it.
     */
    public int getTotal() {
        return total;
    }

    @Override
    public void getCabinetDrug(String cabinetSysNo, String keyword) {
        // Resetting here makes a new keyword start again at the first page.
        pageIndex = 1;
        Api.getInstance()
                .getCabinet()
                .getCabinetDrug(cabinetSysNo, keyword, pageIndex, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        total = result.getRecordsCount();
                        view.onGetCabinetDrugSuccess(result.getData());
                    } else {
                        view.showToastError(result.getMessage());
                    }

                }, throwable -> {
                    view.showToastError(R.string.toast_net_error_try_again_text);
                });
    }

    @Override
    public void getMoreCabinetDrug(String cabinetSysNo, String keyword) {

        pageIndex++;
        // Captured so a late failure rolls back only its own step: if page 3 fails, the counter
        // drops to 2 and a retry asks for 3 again, but after a reset to 1 meanwhile, 1 differs
        // from 3 and nothing changes.
        final int requestedPage = pageIndex;
        Api.getInstance()
                .getCabinet()
                .getCabinetDrug(cabinetSysNo, keyword, pageIndex, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        view.onGetMoreCabinetDrugSuccess(result.getData());
                    } else {
                        if (pageIndex == requestedPage) pageIndex--;
                        view.showToastError(result.getMessage());
                        // Sent after the toast on both failure paths so the view can end its
                        // load-more state.
                        view.onFailure();
                    }

                }, throwable -> {
                    if (pageIndex == requestedPage) pageIndex--;
                    view.showToastError(R.string.toast_net_error_try_again_text);
                    view.onFailure();
                });
    }

}
