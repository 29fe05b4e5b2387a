/*
 * Declares a paged case list filtered by user id and folder id. Both the first and the more
 * request take both ids, and the view has matching success callbacks plus an onFailure.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.DoctorCaseRst;

import java.util.List;

public interface MedicalCaseListContact {
    interface IMedicalCaseListView extends BaseView{
        void getDocCaseInfoListByUserSuccess(List<DoctorCaseRst> list);
        void onFailure();
        void getMoreDocCaseInfoListByUserSuccess(List<DoctorCaseRst> list);
    }

    interface IMedicalCaseListPresenter extends BasePresenter{
        void getDocCaseInfoListByUser(String userId, String folderId);
        void getMoreDocCaseInfoListByUser(String userId, String folderId);
    }
}
