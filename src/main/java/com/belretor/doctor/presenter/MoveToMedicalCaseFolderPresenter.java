/*
 * Moves a patient's case into a chosen medical-case folder. It shows a loading dialog, sends the
 * update on the IO scheduler and handles the reply on the main thread. The subscription is added
 * to the presenter's disposables. Code 0 calls the view's success callback, while a non-zero code
 * or an error only shows a toast.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.MoveToMedicalCaseFolderContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.req.UpdateCaseFolderReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MoveToMedicalCaseFolderPresenter extends BasePresenterImpl<MoveToMedicalCaseFolderContact.IMoveToMedicalCaseFolderView> implements MoveToMedicalCaseFolderContact.IMoveToMedicalCaseFolderPresenter {


    public MoveToMedicalCaseFolderPresenter(MoveToMedicalCaseFolderContact.IMoveToMedicalCaseFolderView movetoFolderView) {
        super(movetoFolderView);
    }

    @Override
    public void moveToFolder(String foledId, String patiendId) {
        view.showLoadingDialog();
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                // The request object receives the folder id first and the patient id second, so
                // swapping the arguments would send each id in the other's place.
                Api.getInstance().getRS(true).updateCaseFolder(new UpdateCaseFolderReq(foledId, patiendId))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> addDisposable(disposable))
                        .subscribe(resultHttpResultBaseResult -> {
                            view.dismissLoadingDialog();
                            // Only code 0 counts as a successful move, and the response payload is
                            // not read.
                            if (resultHttpResultBaseResult.getCode() == 0) {
                                view.onMoveToFolderSuccess();
                            } else {
                                // A non-zero code shows the server's message and calls no view
                                // callback, so the view keeps its current state.
                                view.showToastError(resultHttpResultBaseResult.getMessage());
                            }
                        }, throwable -> {
                            view.dismissLoadingDialog();
                            // A stream error has no server message, so the fixed network-error
                            // string resource is shown.
                            view.showToastError(R.string.toast_net_error_try_again_text);
                        });
            }

            @Override
            public void accept(Throwable throwable) {
                // Runs the base handling first; here the toast is shown before the dialog is
                // dismissed, the reverse of the stream's error path.
                super.accept(throwable);
                view.showToastError(R.string.toast_net_error_try_again_text);
                view.dismissLoadingDialog();
            }
        });
    }

}
