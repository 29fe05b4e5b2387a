/*
 * Presenter for a prescription screen that pages through a disease search on the CongBao client
 * and reports whether any drug in a list is flagged for CongBao. getDiseases resets paging to page
 * 1 and getMoreDiseases moves it forward. Both share pageIndex, so a fresh search has to come
 * before loading more. Four working objects are created once per presenter and handed out by
 * getters for the view to fill in. Every subscription is registered through addDisposable.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.bean.DrugsDetail;
import com.belretor.doctor.contact.EPFmContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.model.res.InsertManualOrder;
import com.belretor.doctor.utils.CongBaoSignTool;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EPFmPresenter extends BasePresenterImpl<EPFmContact.IEPFmView> implements EPFmContact.IEPFmPresenter {

    /**
     * Page last requested, counted from 1. getDiseases resets it and getMoreDiseases advances it.
     */
    private int pageIndex = 1;
    /**
     * Disease count from the last successful first-page search.
     */
    private int total;
    private final int PAGE_SIZE = 20;
    private InsertManualOrder.UserDetail userDetail;
    private List<DrugsDetail> drugsList;
    private InsertManualOrder insertManualOrderList;
    private List<InsertManualOrder.UserDetail> userList;

    public EPFmPresenter(EPFmContact.IEPFmView view) {
        super(view);
        this.userDetail = new InsertManualOrder.UserDetail();
        this.drugsList = new ArrayList<>();
        this.insertManualOrderList = new InsertManualOrder();
        this.userList = new ArrayList<>();
    }


    /**
     * Returns the presenter's own instance, so any change a caller makes is seen by every later
     * caller.
     */
    public InsertManualOrder.UserDetail getUserDetail() {
        return userDetail;
    }

    public List<DrugsDetail> getDrugsList() {
        return drugsList;
    }

    public List<InsertManualOrder.UserDetail> getUserList() {
        return userList;
    }

    public InsertManualOrder getInsertManualOrderList() {
        return insertManualOrderList;
    }

    @Override
    public void getDiseases(final String keyword) {
        // A new keyword always starts from page 1, dropping any page reached by earlier
        // getMoreDiseases calls.
        pageIndex = 1;
        // The timestamp is read once so that the value sent and the value signed are identical.
        final long timeStamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao()
                .getDiseases(CongBaoSignTool.getAppId(),
                        CongBaoSignTool.getAppPwd(),
                        CongBaoSignTool.getAppInsCode(),
                        timeStamp, keyword, PAGE_SIZE, pageIndex,
                        CongBaoSignTool.getBaseThreeParamSign(keyword, PAGE_SIZE, pageIndex, timeStamp))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(result -> {
                    // Non-zero codes and errors are ignored here, so the view only hears about a
                    // successful first page.
                    if (result.getCode() == 0) {
                        total = result.getData().getDiseases_num();
                        view.onGetDiseasesSuccess(result.getData().getDiseases(), total);
                    }
                }, throwable -> {
                });
    }

    @Override
    public void getMoreDiseases(String keyword) {
        pageIndex++;
        // Remembers the page this call asked for. If a new search resets pageIndex before the
        // reply arrives, the rollback below is skipped.
        final int requestedPage = pageIndex;
        final long timeStamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao()
                .getDiseases(CongBaoSignTool.getAppId(), CongBaoSignTool.getAppPwd(),
                        CongBaoSignTool.getAppInsCode(), timeStamp, keyword, PAGE_SIZE, pageIndex,
                        CongBaoSignTool.getBaseThreeParamSign(keyword, PAGE_SIZE, pageIndex, timeStamp))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::addDisposable)
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        view.onGetMoreDiseasesSuccess(result.getData().getDiseases());
                    } else {
                        // Undoes the advance so the next attempt retries the same page. For
                        // example, after paging from 3 to 4, a failure finds pageIndex at 4, equal
                        // to requestedPage, and sets it back to 3.
                        if (pageIndex == requestedPage) pageIndex--;
                        view.onFailure();
                    }
                }, throwable -> {
                    if (pageIndex == requestedPage) pageIndex--;
                    view.onFailure();
                });
    }

    public void isCongBaoTurn(List<DrugCommonModel> data) {
        // No scheduler is applied, so the scan runs on the calling thread. It stops at the first
        // flagged item and emits true; an empty list emits false. Only one value is emitted.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            boolean isCongBaoTurn = false;
            for (DrugCommonModel dataBean : data) {
                if (dataBean.isCongBaoTurn()) {
                    isCongBaoTurn = true;
                    break;
                }
            }
            emitter.onNext(isCongBaoTurn);
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                view.onSetIsCongBaoTurn(aBoolean);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }
}
