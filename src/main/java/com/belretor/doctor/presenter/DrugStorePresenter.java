/*
 * Presenter that loads the pharmacy list for a given sort name and reports the result or a failure
 * to its view. On a zero result code the data goes to getDrugStoreListSuccess; every failure path
 * calls onFailure and then shows a toast.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.DrugStoreContact;
import com.belretor.doctor.http.ApiTyao;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.DrugStoreReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DrugStorePresenter extends BasePresenterImpl<DrugStoreContact.IDrugStoreView> implements DrugStoreContact.IDrugStorePresenter {


    public DrugStorePresenter(DrugStoreContact.IDrugStoreView view) {
        super(view);
    }

    /**
     * description：获取药房列表
     */
    @Override
    public void getDrugStoreList(String sortName) {
        // The request is issued only from onCallback. Errors before it reach accept, which calls
        // onFailure and shows a toast.
        ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The request body carries only the sort name, and the call goes out on the io
                // scheduler with the result observed on the main thread.
                ApiTyao.getInstance()
                        .getRS(true)
                        .getDrugStoreList(new DrugStoreReq(sortName))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(rst -> {
                            // A code of 0 hands the data to the view; any other code calls
                            // onFailure and shows the server message.
                            if (rst.getCode() == 0) {
                                view.getDrugStoreListSuccess(rst.getData());
                            } else {
                                view.onFailure();
                                view.showToastError(rst.getMessage());
                            }

                        }, throwable -> {
                            view.onFailure();
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                view.onFailure();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }
}
