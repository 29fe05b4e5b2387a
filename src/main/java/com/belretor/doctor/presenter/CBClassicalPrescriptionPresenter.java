/*
 * Fetches classical prescriptions matching a name from a remote service, 20 rows per page.
 * getClassical resets paging to page 1 and stores the total count. getClassicalMore moves the
 * shared page index forward, then asks for the next page, and steps it back on failure. Each
 * request is signed with the app credentials, one timestamp and the query, and each subscription
 * is registered through addDisposable from the base presenter. Results and failures reach the view
 * on the main thread.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.CBClassicalPrescriptionContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.utils.CongBaoSignTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CBClassicalPrescriptionPresenter extends BasePresenterImpl<CBClassicalPrescriptionContact.ICBClassicalPrescriptionView>
        implements CBClassicalPrescriptionContact.ICBClassicalPrescriptionPresenter {

    /**
     * One-based number of the last page requested. Both fetch methods change it.
     */
    private int pageIndex = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Only a successful first-page reply sets this count.
     */
    private int total;

    public CBClassicalPrescriptionPresenter(CBClassicalPrescriptionContact.ICBClassicalPrescriptionView view) {
        super(view);
    }

    @Override
    public void getClassical(String classicalName) {
        // The reset must come before the signature is built, because both the request and the
        // signature use pageIndex.
        pageIndex  = 1;
        // One timestamp goes into both the request and the signature.
        long timeStamp = CongBaoSignTool.getTimeStamp();

        Api.getInstance().getCongBao().getClassicalList(CongBaoSignTool.getAppId(),
                CongBaoSignTool.getAppPwd(),
                CongBaoSignTool.getAppInsCode(),
                timeStamp,
                classicalName,
                PAGE_SIZE,
                pageIndex,
                CongBaoSignTool.getBaseThreeParamSign(classicalName,PAGE_SIZE,pageIndex,timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> addDisposable(d))
                .subscribe(result->{
                            if(result.getCode() == 0){
                                // Success is a code of 0. The total is stored only here, while
                                // more pages just append rows.
                                total = result.getData().getClassical_num();
                                view.getClassicalSuccess(result.getData().getClassicals());
                            }else {
                                view.onFailure();
                            }
                        }
                        ,e-> view.onFailure());
    }

    @Override
    public void getClassicalMore(String classicalName) {
        pageIndex++;
        // The snapshot, for example 2, lets the rollback tell its own page apart from a reset to 1
        // made by a later getClassical.
        final int requestedPage = pageIndex;
        long timeStamp = CongBaoSignTool.getTimeStamp();

        Api.getInstance().getCongBao().getClassicalList(CongBaoSignTool.getAppId(),
                CongBaoSignTool.getAppPwd(),
                CongBaoSignTool.getAppInsCode(),
                timeStamp,
                classicalName,
                PAGE_SIZE,
                pageIndex,
                CongBaoSignTool.getBaseThreeParamSign(classicalName,PAGE_SIZE, pageIndex,timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> addDisposable(d))
                .subscribe(result->{
                            if(result.getCode() == 0){
                                view.getClassicalMoreSuccess(result.getData().getClassicals());
                            }else {
                                // Rolled back on a bad code or an error so a retry asks for the
                                // same page again, unless a new query has reset it.
                                if (pageIndex == requestedPage) pageIndex--;
                                view.onFailure();
                            }
                        }
                        ,e-> {
                            // This path handles errors thrown by the request, as opposed to a
                            // reply with a non-zero code.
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
