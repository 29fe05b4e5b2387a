/*
 * Loads diseases filtered by department id and name, 20 rows per page, and also loads the list of
 * departments. getDiseaseList resets paging to page 1 and records the total. getDiseaseListMore
 * moves the shared page index forward, then asks for the next page, and steps it back on failure.
 * getDisdeptList is independent of paging and is the only call here that shows a loading dialog.
 * All requests are signed with the app credentials and one timestamp, registered through
 * addDisposable, and answered to the view on the main thread.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.CBDiseaseListContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.utils.CongBaoSignTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * CBDiseaseListPresenter
 *
 */

public class CBDiseaseListPresenter extends BasePresenterImpl<CBDiseaseListContact.ICBDiseaseListView> implements CBDiseaseListContact.ICBDiseaseListPresenter {

    /**
     * One-based number of the last page requested. Both list methods and the rollback use it.
     */
    private int pageIndex = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Disease count from the last successful first-page load.
     */
    private int total;

    public CBDiseaseListPresenter(CBDiseaseListContact.ICBDiseaseListView view) {
        super(view);
    }

    @Override
    public void getDiseaseList(String disdeptId, String name) {
        // The reset comes before the signature, so both carry page 1 and the next more call asks
        // for page 2.
        pageIndex = 1;
        long timeStamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao().getDiseaseList(CongBaoSignTool.getAppId(),
                CongBaoSignTool.getAppPwd(),
                CongBaoSignTool.getAppInsCode(),
                timeStamp,
                disdeptId,
                name,
                PAGE_SIZE,
                pageIndex,
                CongBaoSignTool.getDiseaseListSign(disdeptId,name,PAGE_SIZE,pageIndex,timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> addDisposable(d))
                .subscribe(result->{
                            if(result.getCode() == 0){
                                // The whole data object goes to the view, not just its rows, so
                                // the view gets the same payload the count came from.
                                total = result.getData().getDisease_num();
                                view.getDiseaseListSuccess(result.getData());
                            }else {
                                view.onFailure();
                            }
                        }
                        ,e-> view.onFailure());
    }

    @Override
    public void getDiseaseListMore(String disdeptId, String name) {
        pageIndex++;
        // The page this call requested. The rollback compares against it so that a reset made by a
        // later getDiseaseList is not undone.
        final int page = pageIndex;

        long timeStamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao().getDiseaseList(CongBaoSignTool.getAppId(),
                CongBaoSignTool.getAppPwd(),
                CongBaoSignTool.getAppInsCode(),
                timeStamp,
                disdeptId,
                name,
                PAGE_SIZE,
                pageIndex,
                CongBaoSignTool.getDiseaseListSign(disdeptId,name,PAGE_SIZE,pageIndex,timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> addDisposable(d))
                .subscribe(result->{
                            if(result.getCode() == 0){
                                view.getDiseaseListMoreSuccess(result.getData());
                            }else {
                                // On a bad code the index steps back, for example from 3 to 2, so
                                // the next more call asks for page 3 again.
                                if (pageIndex == page) {
                                    pageIndex--;
                                }
                                view.onFailure();
                            }
                        }
                        ,e-> {
                            // The same rollback applies when the request itself throws.
                            if (pageIndex == page) {
                                pageIndex--;
                            }
                            view.onFailure();
                        });
    }

    @Override
    public void getDisdeptList() {
        view.showLoadingDialog();
        long timeStamp = CongBaoSignTool.getTimeStamp();
        // This signature takes only the timestamp, since the request carries no filter.
        Api.getInstance().getCongBao().getDisdeptList(CongBaoSignTool.getAppId(),
                CongBaoSignTool.getAppPwd(),
                CongBaoSignTool.getAppInsCode(),
                timeStamp,
                CongBaoSignTool.getDiseaseSign(timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> addDisposable(d))
                .subscribe(result->{
                            // Dismissed first, so the dialog closes whether the code is 0 or not.
                            view.dismissLoadingDialog();
                            if(result.getCode() == 0){
                                view.getDisdeptListSuccess(result.getData());
                            }else {
                                view.onFailure();
                            }
                        }
                        ,e-> {
                            view.dismissLoadingDialog();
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
