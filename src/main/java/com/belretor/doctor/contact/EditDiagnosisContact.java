/*
 * Pairs a view and presenter that look up diagnoses by keyword. The view declares only a success
 * callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.EditDiagnosisRes;

import java.util.List;

public interface EditDiagnosisContact {
    interface IEditDiagnosisView extends BaseView{
        void getDiagnosisSuccess(List<EditDiagnosisRes> editDiagnosisResList);
    }
    interface IEditDiagnosisPresenter extends BasePresenter{
        void getDiagnosis(String keyword);
    }

}
