/*
 * Pairs a view and presenter that list collected items for a CollectReq and delete one by target
 * id.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.CollectReq;
import com.belretor.doctor.model.res.CollectRes;

import java.util.List;

public interface CollectContact {
    interface  ICollectView extends BaseView{
        void getCollectListError();

        void getCollectListSuccess(BaseResult<List<CollectRes>> res);

        /**
         * Carries no data, so the view is not handed the updated list.
         */
        void onDelDocCollectInfoByIdSuccess();
    }

    interface ICollectPresenter extends BasePresenter{
        void getCollectList(CollectReq req);
        void delDocCollectInfoById(String targetId);
    }

}
