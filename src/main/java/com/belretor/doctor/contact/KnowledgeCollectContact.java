/*
 * Declares a paged contract whose elements are the nested KnowledgeCollectRes.Collects type. Both
 * presenter requests take no arguments, and the view has first, more and failure callbacks.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.KnowledgeCollectRes;

import java.util.List;

public interface KnowledgeCollectContact {
    interface IKnowledgeCollectView extends BaseView{
        void onGetCBCollectListSuccess(List<KnowledgeCollectRes.Collects> list);
        void onGetMoreCBCollectListSuccess(List<KnowledgeCollectRes.Collects> list);
        void onFailure();
    }

    interface IKnowledgeCollectPresenter extends BasePresenter{
        void getCBCollectList();
        void getMoreCBCollectList();
    }
}
