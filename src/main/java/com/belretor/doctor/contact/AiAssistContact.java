/*
 * Declares paged disease lookups keyed by a cards string: getDiseases answers through
 * onGetDiseasesSuccess, and getMoreDiseases through onGetMoreDiseasesSuccess, both with lists of
 * DiseaseRst.Diseases.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.DiseaseRst;

import java.util.List;

public interface AiAssistContact {

    interface IAiAssistView extends BaseView {

        void onGetDiseasesSuccess(List<DiseaseRst.Diseases> rsts);

        void onGetMoreDiseasesSuccess(List<DiseaseRst.Diseases> rsts);
        /** A later page failed. */
        void onFailure();

    }

    interface IAiAssistPresenter extends BasePresenter {

        void getDiseases(String cards);
        void getMoreDiseases(String cards);

    }

}
