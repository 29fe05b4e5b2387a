/*
 * Declares two argument-less requests, getHelper and getBannerHome. The help request has both
 * success and error callbacks, while the banner request has only a success callback receiving a
 * BaseResult list of BannerHomeRes.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.AppHelperRes;
import com.belretor.doctor.model.res.BannerHomeRes;

import java.util.List;

public interface HomeContact {
    interface IHomeView extends BaseView{

        void getHelpSuccess(BaseResult<AppHelperRes> result);
        void getHelpError();
        void getBannerHomeSuccess(BaseResult<List<BannerHomeRes>> result);
    }

    interface IhomePresenter extends BasePresenter{
        void getHelper();
        void getBannerHome();
    }
}
