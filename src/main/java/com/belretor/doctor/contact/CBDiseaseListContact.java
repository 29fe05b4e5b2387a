/*
 * Pairs a view and presenter that load a disease list by key and department id, load further
 * pages, and fetch the department list.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.CBDiseaseRes;
import com.belretor.doctor.model.res.DisdeptRes;

import java.util.List;

public interface CBDiseaseListContact {
    interface ICBDiseaseListView extends BaseView{
        void getDiseaseListSuccess(CBDiseaseRes res);
        void getDiseaseListMoreSuccess(CBDiseaseRes res);
        /**
         * Gets a plain list, not a wrapped response like the two disease callbacks.
         */
        void getDisdeptListSuccess(List<DisdeptRes> list);
        void onFailure();
    }
    interface ICBDiseaseListPresenter extends BasePresenter{
        void getDiseaseList(String key, String deptId);
        void getDiseaseListMore(String key, String deptId);
        void getDisdeptList();
    }
}
