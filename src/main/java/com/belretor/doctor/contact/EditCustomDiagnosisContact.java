/*
 * Pairs a view and presenter that update a custom diagnosis from a request passed as a string. On
 * success the view receives a ZhenduandetailsBean.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.PrescripDetailRes;

public interface EditCustomDiagnosisContact {

    interface EditCustomDiagnosisView extends BaseView{
        void updateDiagnosisSuceess(PrescripDetailRes.ZhenduandetailsBean zhenduandetailsBean);

        void updateDiagnosisError();
    }

    interface  EditCustomDiagnosisPresenter extends BasePresenter{
        void updateDiagnosis(String req);
    }

}
