/*
 * Loads the list of doctors available for referral, filtered by a user name and user id, and
 * reports either the list or an error to the view. The request runs on the io scheduler and
 * reports on the main thread, with its subscription registered through addDisposable.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.ReferralDoctorContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.ExceptionHelper;
import com.belretor.doctor.http.HttpCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ReferralDoctorPresenter extends BasePresenterImpl<ReferralDoctorContact.IReferralDoctorView> implements ReferralDoctorContact.IReferralDoctorPresenter {



    public ReferralDoctorPresenter(ReferralDoctorContact.IReferralDoctorView view) {
        super(view);
    }

    @Override
    public void getRecommendDoctorList(String userName, String userId) {
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The two fixed arguments 1 and 10000 are sent between the name and the id on
                // every call.
                Api.getInstance().getRS(true).getRecommendDoctorList(userName,1, 10000, userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            if(result.getCode()==0){
                                // A code-0 response still counts as an error when its data or the
                                // list inside it is null, so getRecommendDoctorListResult never
                                // receives a null list; this case shows no toast.
                                if(result.getData()!=null&&result.getData().getList()!=null){
                                    view.getRecommendDoctorListResult(result.getData().getList());
                                }else {
                                    view.getRecommendDoctorListError();
                                }
                            }else {
                                // A non-zero code triggers both the error callback and a toast
                                // with the server's message.
                                view.getRecommendDoctorListError();
                                view.showToastError(result.getMessage());
                            }
                        }, e -> {
                            view.getRecommendDoctorListError();
                            // Thrown errors are turned into user text by
                            // ExceptionHelper.handleException, the same as failures reported
                            // through accept below.
                            view.showToastError(ExceptionHelper.handleException(e));
                        });
            }

            @Override
            public void accept(Throwable e) {
                view.getRecommendDoctorListError();
                view.showToastError(ExceptionHelper.handleException(e));
            }
        });
    }
}
