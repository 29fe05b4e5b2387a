/*
 * Fetches case entries matching a name from a remote service, 20 rows per page. getVerifyList
 * resets paging to page 1 and stores the total count. getVerifyListMore moves the shared page
 * index forward, then asks for the next page, and steps it back on failure. Each request is signed
 * from the app credentials, a fresh timestamp and the query, runs on the IO scheduler and reports
 * to the view on the main thread.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.CBTreatCaseListContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.utils.CongBaoSignTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * CBTreatCaseListPresenter
 *
 */

public class CBTreatCaseListPresenter extends BasePresenterImpl<CBTreatCaseListContact.ICBTreatCaseListView> implements CBTreatCaseListContact.ICBTreatCaseListPresenter {
    /**
     * One-based number of the last page requested. Both fetch methods share it.
     */
    private int pageIndex = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Entry count from the last successful first-page load. More pages leave it unchanged.
     */
    private int total;

    public CBTreatCaseListPresenter(CBTreatCaseListContact.ICBTreatCaseListView view) {
        super(view);
    }


    @Override
    public void getVerifyList(String specialName) {
        // The index is set to 1 before the signature is built, because the signature includes it.
        pageIndex = 1;
        // A single timestamp keeps the request and its signature consistent.
        long timeStamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao().getVerify(CongBaoSignTool.getAppId(),
                CongBaoSignTool.getAppPwd(),
                CongBaoSignTool.getAppInsCode(),
                timeStamp,
                specialName,
                PAGE_SIZE,
                pageIndex,
                CongBaoSignTool.getBaseThreeParamSign(specialName,PAGE_SIZE,pageIndex,timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result->{
                            if(result.getCode() == 0){
                                // A zero code means success. Only here is the total refreshed.
                                total = result.getData().getVerify_num();
                                view.getVerifyListSuccess(result.getData().getVerifys());
                            }else {
                                view.onFailure();
                            }
                        }
                        ,e-> view.onFailure());
    }

    @Override
    public void getVerifyListMore(String specialName) {
        pageIndex++;
        // A snapshot of the page asked for, e.g. 4. The rollback below fires only while pageIndex
        // is still 4, so a reset to 1 by a new search survives.
        final int requestedPage = pageIndex;
        long timeStamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao().getVerify(CongBaoSignTool.getAppId(),
                CongBaoSignTool.getAppPwd(),
                CongBaoSignTool.getAppInsCode(),
                timeStamp,
                specialName,
                PAGE_SIZE,
                pageIndex,
                CongBaoSignTool.getBaseThreeParamSign(specialName,PAGE_SIZE,pageIndex,timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result->{
                            if(result.getCode() == 0){

                                view.getVerifyListMoreSuccess(result.getData().getVerifys());
                            }else {
                                // Undone on a bad code or an error so a retry asks for the same
                                // page instead of skipping it, unless a new search has reset it.
                                if (pageIndex == requestedPage) pageIndex--;
                                view.onFailure();
                            }
                        }
                        ,e-> {
                            // A thrown error rolls back the index under the same rule as a bad
                            // code.
                            if (pageIndex == requestedPage) pageIndex--;
                            view.onFailure();
                        });
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
