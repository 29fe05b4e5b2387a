/*
 * Declares a cure-list search by type id and keyword and a syndrome-list search by keyword. Only
 * the syndrome search has an error callback on the view.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.AiCureListRes;
import com.belretor.doctor.model.res.AiSyndromeListRes;

public interface AiSyndromeContact {

    interface IAiSyndromeView extends BaseView {

        void getCureListSuccess(AiCureListRes aiCureListRes);


        void getSyndromeListSuccess(AiSyndromeListRes aiSyndromeListRes);

        void getSyndromeListError();

    }

    interface IAiSyndromePresenter extends BasePresenter {

        void getCureList(String typeId, String keyword);

        void getSyndromeList(String keyword);
    }
}
