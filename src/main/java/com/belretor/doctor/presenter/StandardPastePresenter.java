/*
 * Loads the standard paste-in phrases for the view and keeps the last successful list, which
 * getRsts returns. A non-zero code shows the server message and then calls onFailure.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.StandardPasteContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.http.HttpCallback;
import com.belretor.doctor.model.res.GetStandardPasteRst;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class StandardPastePresenter extends BasePresenterImpl<StandardPasteContact.IStandPasteView>
        implements StandardPasteContact.IStandPastePresenter {

    /**
     * Null until a response with code 0 arrives. Each later successful load replaces the whole
     * list.
     */
    private List<GetStandardPasteRst> rsts;

    public StandardPastePresenter(StandardPasteContact.IStandPasteView view) {
        super(view);
    }

    public List<GetStandardPasteRst> getRsts() {
        return rsts;
    }

    /**
     * 获取标准的粘贴话术
     */
    @Override
    public void getStandardPasteList() {
        // No accept override is given here, so errors passed to the callback get only
        // HttpCallback's own accept handling.
        Api.request(getCompositeDisposable(), new HttpCallback() {
            @Override
            public void onCallback() {
                Api.getInstance().getRS(true)
                        .getStandardPasteList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(d -> addDisposable(d))
                        .subscribe(
                                result -> {
                                    if (result.getCode() == 0) {
                                        rsts = result.getData();
                                        view.onGetStandardPasteListSuccess(result.getData());

                                    } else {
                                        view.showToastError(result.getMessage());
                                        view.onFailure();

                                    }
                                },
                                e -> {
                                    // A stream error reaches the view only as onFailure, with no
                                    // toast.
                                    view.onFailure();
                                });
            }
        });
    }

}
