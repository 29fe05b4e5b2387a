/*
 * Links a medical case to a patient chosen from a friend list. The view first shows a loading
 * dialog. Then the patient's fields and the case id are copied into a RelateCaseReq, and the
 * request runs on the io scheduler while its result comes back on the main thread. A response code
 * of 0 counts as success; any other code shows the server's own message. Each reply or error path
 * shown here closes the dialog before it reports to the view.
 */
package com.belretor.doctor.presenter;

import android.text.TextUtils;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.RelateMedicalCaseContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.RelateCaseReq;
import com.belretor.doctor.model.res.FriendSortModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RelateMedicalCasePresenter
        extends BasePresenterImpl<RelateMedicalCaseContact.IRelateMedicalCaseView>
        implements RelateMedicalCaseContact.IRelateMedicalCasePresenter {

    public RelateMedicalCasePresenter(RelateMedicalCaseContact.IRelateMedicalCaseView view) {
        super(view);
    }

    @Override
    public void relateCase(String caseId, FriendSortModel model) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                RelateCaseReq req = new RelateCaseReq();
                req.setPatientid(model.getId());
                // TextUtils.isEmpty treats null and "" alike, so a patient with no age is sent as
                // 0. Otherwise the text is parsed as a decimal integer, e.g. "42" becomes 42.
                if(TextUtils.isEmpty(model.getAge())){
                    req.setAge(0);
                }else{
                    req.setAge(Integer.valueOf(model.getAge()));
                }
                req.setGender(model.getGender());
                req.setPatientname(model.getName());
                req.setCaseid(caseId);
                Api.getInstance().getRS(true).relateCase(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(result -> {
                            view.dismissLoadingDialog();
                            if(result.getCode() == 0){
                                view.onRelateCaseSuccess();
                            }else{
                                view.showToastError(result.getMessage());
                            }
                        }, throwable -> {
                            view.dismissLoadingDialog();
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                // super.accept runs first so the base callback handles the error its own way
                // before the dialog is closed and the generic network-error toast appears.
                super.accept(throwable);
                view.dismissLoadingDialog();
                view.showToastError(R.string.toast_net_error_try_again_text);
            }
        });
    }
}
