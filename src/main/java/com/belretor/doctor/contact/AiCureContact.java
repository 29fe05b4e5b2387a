/*
 * Declares a presenter request for syndrome detail by case id and a view callback that receives a
 * list of DrugCommonModel entries.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.bean.DrugCommonModel;

import java.util.List;

public interface AiCureContact {

    interface IAiCureView extends BaseView {

        void onTurnCongBaoDrugSuccess(List<DrugCommonModel> drugCommonModelList);

    }

    interface IAiCurePresenter extends BasePresenter {

        void getSyndromeDetail(String caseId);

    }
}
