/*
 * Declares the view and presenter sides of editing medical cases. The presenter saves case info,
 * loads cases by record id, and deletes cases either per patient record or by a single case id.
 * The view has a success callback for each of those actions, plus a hook that replaces the
 * PathType list shown at one list position.
 */
package com.belretor.doctor.contact;

import android.view.View;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.bean.CaseMedicalItem;
import com.belretor.doctor.bean.PathType;

import java.util.List;

public interface AddMedicalCaseContact {

    interface IAddMedicalCaseView extends BaseView {

        void onSaveDocSaveCaseInfoSuccess();
        void onGetDocCaseInfoByIdSuccess(List<CaseMedicalItem> rsts);
        void onDeleteCaseInfoByPatientIdSuccess();
        void onDeleteCaseByCaseIdSuccess(View view);

        void updateItemViewPathType(int position,List<PathType> pathTypes);
    }

    interface IAddMedicalCasePresenter extends BasePresenter {

        void saveDocSaveCaseInfo();
        void getDocCaseInfoById(String recordId);
        void deleteCaseInfoByPatientId(String reCordId,String caseIds);
        void deleteCaseByCaseId(String caseId,String recordId,View view);

    }

}
