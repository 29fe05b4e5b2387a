/*
 * Pairs a view and presenter for a drug search whose page number is passed in by the caller,
 * instead of using a separate "more" call.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.CBDrugRes;

public interface CBDrugsListContact {
    interface ICBDrugListView extends BaseView{
        void getDrugListSuccess(CBDrugRes drugRes);
        void getDrugListError();
    }
    interface ICBDrugListPresenter extends BasePresenter{
        void getDrugList(String key,int page);
    }
}
