/*
 * Pairs a view and presenter for keyword disease search with paging, plus a boolean flag set
 * through onSetIsCongBaoTurn.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.DiseaseRst;

import java.util.List;

public interface EPFmContact {
    interface IEPFmView extends BaseView{
        /**
         * Only this first-page callback carries the total count; the more callback gets just the
         * list.
         */
        void onGetDiseasesSuccess(List<DiseaseRst.Diseases> diseaseSymptoms,int total);
        void onSetIsCongBaoTurn(boolean isTurn);
        void onGetMoreDiseasesSuccess(List<DiseaseRst.Diseases> diseaseSymptoms);
        /** A later page failed. */
        void onFailure();
    }
    interface IEPFmPresenter extends BasePresenter{
        void getDiseases(String keyword);
        void getMoreDiseases(String keyword);
    }
}
