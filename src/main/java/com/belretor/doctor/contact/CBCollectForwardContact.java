/*
 * Pairs a view and presenter that check, save and remove a collected item, with one view callback
 * per outcome.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;

public interface CBCollectForwardContact {
    interface ICBCollectForwardView extends BaseView{
        void onIsCollect(boolean isCollect);
        void onSaveCollectSuccess();
        void onCancleCollectSuccess();
    }
    interface ICBCollectForwardPresenter extends BasePresenter{
        void checkCBCollect(int type, String targetId, String userId);
        /**
         * Takes descriptive names beyond the ids, while cbDeleteCollect removes by target id
         * alone.
         */
        void cbCollect(int type, String targetId, String userId, String diseaseName, String drugName, String symptomName, String prescId);
        void cbDeleteCollect(String targetId);
    }
}
