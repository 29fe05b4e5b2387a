/*
 * Fetches a drug list for a keyword and a drug type in a single request and shows a loading dialog
 * while it runs. The request always asks for page 1 with a page size of 10000, so one reply
 * carries every result the service returns. Success passes the data to the view. A bad code or a
 * thrown error calls getDrugListError and shows a toast.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.CBDrugsListContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.utils.CongBaoSignTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * CBDrugsListPresenter
 *
 */

public class CBDrugsListPresenter extends BasePresenterImpl<CBDrugsListContact.ICBDrugListView> implements CBDrugsListContact.ICBDrugListPresenter {

    /**
     * Neither value is changed anywhere in the class, so every call requests the same page and
     * size.
     */
    private int pagesize = 10000;
    private int pageid = 1;


    public CBDrugsListPresenter(CBDrugsListContact.ICBDrugListView view) {
        super(view);
    }

    @Override
    public void getDrugList(String keyword, int type) {
        view.showLoadingDialog();
        // One timestamp feeds both the request and the signature. The type is signed along with
        // the keyword and the paging values.
        long timeStamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao().getCongBaoDrugList(CongBaoSignTool.getAppId(),
                                                                CongBaoSignTool.getAppPwd(),
                                                                CongBaoSignTool.getAppInsCode(),
                                                                timeStamp,
                                                                keyword,
                                                                pageid,
                                                                pagesize,
                                                                CongBaoSignTool.getDrugSearchSign(keyword,pagesize,pageid,timeStamp,type),
                                                                type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> addDisposable(d))
                .subscribe(result->{
                            // The dialog is dismissed before branching, so it closes on both
                            // success and a bad code.
                            view.dismissLoadingDialog();
                            if(result.getCode() == 0){
                                view.getDrugListSuccess(result.getData());
                            }else {
                                // The view gets an error callback as well as the server message
                                // for a non-zero code.
                                view.getDrugListError();
                                view.showToastError(result.getMessage());
                            }
                        }
                        ,e-> {
                            // Thrown errors show a fixed retry message in place of a server text.
                            view.showToastError(R.string.toast_net_error_try_again_text);
                            view.dismissLoadingDialog();
                            view.getDrugListError();
                        });

    }

}
