/*
 * Pairs a view and presenter that fetch patient consult statuses for a PatientConsultStatusReq.
 * The view declares no failure callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.req.PatientConsultStatusReq;
import com.belretor.doctor.model.res.PatientConsultStatusRes;

import java.util.List;

public interface ChatHistoryContact {
    interface IChatHistotyView extends BaseView{
        void getPatientStatusListSuceess(List<PatientConsultStatusRes> list);
    }

    interface IChatHistoryPresenter extends BasePresenter{
        void getPatientStatusList(PatientConsultStatusReq req);
    }

}
