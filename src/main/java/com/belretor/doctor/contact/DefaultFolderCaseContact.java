/*
 * Pairs a view and presenter that list the cases in a folder given by id, with a follow-on call
 * for more.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.DoctorCaseRst;

import java.util.List;

public interface DefaultFolderCaseContact {
    interface IDefaultFolderCaseView extends BaseView{
        void onGetDefaultFolderCaseListSuccess(List<DoctorCaseRst> cases);
        void onGetMoreDefaultFolderCaseListSuccess(List<DoctorCaseRst> cases);
        void onFailure();
    }
    interface IDefaultFolderCasePresenter extends BasePresenter{
        void getDefaultFolderCaseList(String id);
        /**
         * Repeats the folder id, since the "more" call carries no page number of its own.
         */
        void getMoreDefaultFolderCaseList(String id);
    }
}
