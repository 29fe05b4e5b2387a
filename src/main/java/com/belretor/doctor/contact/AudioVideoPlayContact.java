/*
 * Declares a presenter request for one dynamic's detail, given an isSelfSelect string, and view
 * callbacks for the loaded ListPageDocVideoResultModel or a failure.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.ListPageDocVideoResultModel;

public interface AudioVideoPlayContact {

    interface IAudioVideoView extends BaseView {
        void onFailure();
        void onGetDynamicDetailSuccess(ListPageDocVideoResultModel docVideoResultModel);
    }

    interface IAudioVideoPresenter extends BasePresenter {
        void getDynamicDetail(String isSelfSelect);
    }

}
