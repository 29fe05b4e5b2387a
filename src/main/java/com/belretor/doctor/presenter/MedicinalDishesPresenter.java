/*
 * Loads the medicinal-dish list and a single dish's details, and hands each outcome to the view.
 * Each call shows a loading dialog and goes through ApiTyao.request with an HttpCallback. That
 * callback's onCallback runs the service call on the IO scheduler and delivers the result on the
 * Android main thread, and its accept override handles a failure reported to the callback itself.
 * Every subscription is added to the presenter's composite disposable. Every path dismisses the
 * dialog before it reports success or error.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.MedicinalDishesContact;
import com.belretor.doctor.http.ApiTyao;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MedicinalDishesPresenter extends BasePresenterImpl<MedicinalDishesContact.MedicinalDishesView>
        implements MedicinalDishesContact.IMedicinalDishesPresenter {

    /**
     * Starts at 1 and nothing in this class changes it, so every list request asks for the first
     * page.
     */
    private int pageIndex = 1; //页码
    /**
     * With a page size this large, one request covers up to 10000 entries, and this class never
     * asks for a second page.
     */
    private int pageSize = 10000;

    public MedicinalDishesPresenter(MedicinalDishesContact.MedicinalDishesView view) {
        super(view);
    }

    @Override
    public void getMedicinalDishesList(String key) {
        view.showLoadingDialog();
        ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The second argument is a fixed category string sent with every list request,
                // while key is passed through unchanged.
                ApiTyao.getInstance().getRS(true).getMedicineList(key, "药膳", pageIndex, pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            // Registering the subscription here ties the in-flight request to the
                            // same composite disposable that was handed to ApiTyao.request.
                            getCompositeDisposable().add(disposable);
                        })
                        .subscribe(getMedicinalDishesListResultHttpResultBaseResult -> {
                            view.dismissLoadingDialog();
                            // Success needs both a non-null payload and code 0, so a code-0 reply
                            // with null data falls into the else branch and is reported as an
                            // error with the server's message.
                            if (getMedicinalDishesListResultHttpResultBaseResult.getData() != null && getMedicinalDishesListResultHttpResultBaseResult.getCode() == 0) {
                                view.getMedicinalDishesSuccess(getMedicinalDishesListResultHttpResultBaseResult.getData());
                            } else {
                                view.showToastError(getMedicinalDishesListResultHttpResultBaseResult.getMessage());
                                view.getMedicinalDishesError();
                            }
                        }, throwable -> {
                            view.dismissLoadingDialog();
                            // An error raised inside the stream has no server message, so the
                            // fixed network-error string resource is shown instead.
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.getMedicinalDishesError();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                // Runs the base handling first, then dismisses the dialog, reports the list error
                // and shows the network-error toast, mirroring the stream's error path.
                super.accept(throwable);
                view.dismissLoadingDialog();
                view.getMedicinalDishesError();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }


    @Override
    public void getMedicinalDishesDetail(String id) {
        view.showLoadingDialog();
        ApiTyao.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                ApiTyao.getInstance().getRS(true).getMedicineDetail(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            getCompositeDisposable().add(disposable);
                        })
                        .subscribe(resultHttpResultBaseResult -> {
                            view.dismissLoadingDialog();
                            // Same acceptance rule as the list call: code 0 and a non-null
                            // payload; anything else shows the server message and triggers the
                            // detail error callback.
                            if (resultHttpResultBaseResult.getCode() == 0 && resultHttpResultBaseResult.getData() != null) {
                                view.getMedicinalDishesDetail(resultHttpResultBaseResult.getData());
                            } else {
                                view.showToastError(resultHttpResultBaseResult.getMessage());
                                view.getMedicinalDishesDetailError();
                            }
                        }, throwable -> {
                            view.dismissLoadingDialog();
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.getMedicinalDishesDetailError();
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.getMedicinalDishesDetailError();
            }
        });
    }

}
