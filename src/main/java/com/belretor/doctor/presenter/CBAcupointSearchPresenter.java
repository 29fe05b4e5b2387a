/*
 * Fetches an acupoint list filtered by keyword and site from a remote service, 20 rows per page,
 * and tracks the current page and the reported total. getAcupoint starts a new search at page 1
 * and stores the total. getAcupointMore moves the shared page index forward, then asks for the
 * next page, and steps the index back if that request fails. Each request is signed from the app
 * credentials, a fresh timestamp and the query fields, runs on the IO scheduler and reports to the
 * view on the main thread. getAcupoint should run before getAcupointMore so that paging starts
 * from a fresh query.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.CBAcupointSearchContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.utils.CongBaoSignTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CBAcupointSearchPresenter extends BasePresenterImpl<CBAcupointSearchContact.ICBAcupointSearchView>
        implements CBAcupointSearchContact.ICBAcupointSearchPresenter {

    /**
     * One-based number of the last page requested. Both fetch methods and the failure rollback
     * share it.
     */
    private int pageIndex = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Match count from the last successful first-page search. getAcupointMore never updates it.
     */
    private int total;

    public CBAcupointSearchPresenter(CBAcupointSearchContact.ICBAcupointSearchView view) {
        super(view);
    }



    @Override
    public void getAcupoint(String keyword, String site) {
        // The reset comes before signing, so both the request and its signature carry page 1, and
        // the next more call asks for page 2.
        pageIndex  = 1;
        // The timestamp is read once and passed to both the request and the signature, so the two
        // always agree.
        long timeStamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao().getAcupoint(CongBaoSignTool.getAppId(),
                                                    CongBaoSignTool.getAppPwd(),
                                                    CongBaoSignTool.getAppInsCode(),
                                                    timeStamp,
                                                    keyword,
                                                    site,
                                                    PAGE_SIZE,
                                                    pageIndex,
                                                    CongBaoSignTool.getAcupointListSign(keyword,site,PAGE_SIZE,pageIndex,timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result->{
                            if(result.getCode() == 0){
                                // A zero code means success. Only this first-page reply sets the
                                // total, which the view can compare with the rows loaded so far.
                                total = result.getData().getAcupoint_num();
                                view.getAcupointSuccess(result.getData().getAcupoints());
                            }
                            else {
                                view.onFailure();
                            }
                        }
                        ,e-> view.onFailure());
    }

    @Override
    public void getAcupointMore(String keyword, String site) {
        pageIndex++;
        // This holds the page this call asked for, say 3. If a new search resets the index to 1
        // while the call is in flight, the checks below see that 1 is not 3 and leave the index
        // alone instead of taking it to 0.
        final int requestedPage = pageIndex;

        long timeStamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao().getAcupoint(CongBaoSignTool.getAppId(),
                CongBaoSignTool.getAppPwd(),
                CongBaoSignTool.getAppInsCode(),
                timeStamp,
                keyword,
                site,
                PAGE_SIZE,
                pageIndex,
                CongBaoSignTool.getAcupointListSign(keyword,site,PAGE_SIZE,pageIndex,timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result->{
                            if(result.getCode() == 0){

                                view.getAcupointMoreSuccess(result.getData().getAcupoints());
                            }
                            else {
                                // On failure the index steps back so the next "more" retries the
                                // same page rather than skipping it, unless a new search has reset it.
                                if (pageIndex == requestedPage) pageIndex--;
                                view.onFailure();
                            }
                        }
                        ,e-> {
                            // An error, like a bad code, steps the index back only if no new
                            // search has moved it.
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
