/*
 * Fetches the meridian list from a separate signed service and hands it to the view on success.
 */
package com.belretor.doctor.presenter;

import com.belretor.doctor.base.BasePresenterImpl;
import com.belretor.doctor.contact.CBAcupointListContact;
import com.belretor.doctor.http.Api;
import com.belretor.doctor.utils.CongBaoSignTool;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CBAcupointListPresenter extends BasePresenterImpl<CBAcupointListContact.ICBAcupointListView> implements CBAcupointListContact.ICBAcupointListPresenter{
    public CBAcupointListPresenter(CBAcupointListContact.ICBAcupointListView iAcupointListView) {
        super(iAcupointListView);
    }

    /**
     * One timestamp is read and used both as a parameter and as input to getDiseaseSign, so the
     * value sent matches the one that was signed. The call is not wrapped in Api.request; a code
     * other than 0 or any thrown error calls onFailure.
     */
    @Override
    public void getMeridian() {
        long timeStamp = CongBaoSignTool.getTimeStamp();
        Api.getInstance().getCongBao()
                .getMeridian(CongBaoSignTool.getAppId(), CongBaoSignTool.getAppPwd(), CongBaoSignTool.getAppInsCode(), timeStamp, CongBaoSignTool.getDiseaseSign(timeStamp))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(congBaoResult -> {
                    if (congBaoResult.getCode()==0){
                        (view).getMeridianSuccess(congBaoResult.getData());
                    }else {
                        (view).onFailure();
                    }
                }, throwable -> (view).onFailure());
    }
}
