/*
 * Declares two presenter lookups, the AI types and then the groups for one type id, each paired
 * with a success and an error callback on the view.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.AiGroupRes;
import com.belretor.doctor.model.res.AiTypeRes;

public interface AiDiagnosisContact {

    interface IAiDiagnosisView extends BaseView {
        void getAiTypeSuccess(AiTypeRes aiTypeRes);

        void getAiTypeError();

        void getAiGroupSuccess(AiGroupRes aiGroupRes);

        void getAiGroupError();
    }

    interface IAiDiagnosisPresenter extends BasePresenter {
        void getAiType();

        void getAiGroup(String typeId);
    }
}
