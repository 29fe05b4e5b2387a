/*
 * Pairs a view and presenter for a disease screen. The presenter searches symptoms, loads the
 * therapy and related prescriptions for a disease and symptom, and fetches a prescription detail.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.bean.DrugCommonModel;
import com.belretor.doctor.model.res.RelatePrescRst;
import com.belretor.doctor.model.res.SymptomsRes;
import com.belretor.doctor.model.res.TherapysRst;

import java.util.List;

public interface DiseaseDerivateContact {
    interface IDiseaseDerivateView extends BaseView{
        /**
         * The view exposes its current disease name and symptom, so the implementation can read
         * them from the view instead of taking them as arguments.
         */
        String getDiseaseName();
        String getSymptom();
        void getSymptomListSuccess(List<SymptomsRes.SymptomsBean> symptoms);
        void onTherapySuccess(TherapysRst.Therapy therapy);
        void onRelatePrescSuccess(List<RelatePrescRst.Presc> prescs);
        void onTurnCongBaoDrugSuccess(List<DrugCommonModel> drugList);
    }
    interface IDiseaseDerivatePresenter extends BasePresenter{
        void getSymptomList(String keyword, String disease);
        void therapy(String disease, String symptom);
        void relatePresc(String disease, String symptom);
        void getCongBaoPrescDetail(String id);
    }
}
