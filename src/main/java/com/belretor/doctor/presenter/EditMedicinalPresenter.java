/*
 * Loads two lookup lists for the medicine edit screen into the UsageMedperDaySingleton cache, one
 * request after the other. getUseMedicineType fetches type 1 and chains to type 2 only when that
 * succeeds, so the cache fills in that order. Once the singleton reports that it holds data, later
 * calls return without making any request.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.UsageMedperDaySingleton;
import com.belretor.doctor.contact.EditMedicinalContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EditMedicinalPresenter extends BasePresenterImpl<EditMedicinalContact.IEditMedicinalView> implements EditMedicinalContact.IEditMedicinalPresenter{


    public EditMedicinalPresenter(EditMedicinalContact.IEditMedicinalView view) {
        super(view);
    }


    @Override
    public void getUseMedicineType() {
        // This early return means the loading dialog is not shown and no request is made when the
        // cache is already filled.
        if (UsageMedperDaySingleton.getInstance().isExistData()) return;
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .getUseMedicineType(1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(EditMedicinalPresenter.this::addDisposable)
                        .subscribe(result -> {
                            if (result.getCode() == 0) {
                                UsageMedperDaySingleton.getInstance().setUsageRsts(result.getData());
                                // The second request starts only after the first list is stored.
                                // The dialog shown above stays open until that second request
                                // succeeds.
                                getUserMedicineTypeForMedperDay();
                            } else {
                                view.onFailure();
                            }
                        }, throwable -> view.onFailure());
            }

            @Override
            public void accept(Throwable throwable) {
                // Failures reported through the callback still get the base handling before the
                // view is told.
                super.accept(throwable);
                view.onFailure();
            }
        });


    }

    /**
     * 获取服药频次
     */
    private void getUserMedicineTypeForMedperDay() {
        Api.getInstance().getRS(true)
                .getUseMedicineType(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(result -> {
                    // The dialog is closed only on this success path; non-zero codes and errors
                    // call onFailure instead.
                    if (result.getCode() == 0) {
                        view.dismissLoadingDialog();
                        UsageMedperDaySingleton.getInstance().setMedPerDayRsts(result.getData());
                    } else {
                        view.onFailure();
                    }
                }, throwable -> view.onFailure());
    }
}
