/*
 * Pairs a view and presenter that load the drug store list for a doctor id, with a single failure
 * callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.DrugStoreRes;

import java.util.List;

public interface DrugStoreContact {
    interface IDrugStoreView extends BaseView{
        void getDrugStoreListSuccess(List<DrugStoreRes> drugStoreList);
        void onFailure();
    }
    interface IDrugStorePresenter extends BasePresenter{
        void getDrugStoreList(String docId);
    }
}
