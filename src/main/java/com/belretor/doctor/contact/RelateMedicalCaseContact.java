/*
 * Declares the contracts for relating a case to a chat: the presenter takes a chat id and a
 * FriendSortModel, and the view hears only of success.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.FriendSortModel;

public interface RelateMedicalCaseContact {

    interface IRelateMedicalCaseView extends BaseView {
        void onRelateCaseSuccess();
    }

    interface IRelateMedicalCasePresenter extends BasePresenter {
        void relateCase(String chatId, FriendSortModel friendSortModel);
    }
}
