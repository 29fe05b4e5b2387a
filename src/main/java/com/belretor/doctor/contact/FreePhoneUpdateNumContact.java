/*
 * Declares a list request and a delete request, each paired with its own success and error
 * callback on the view. getListSuccess receives the whole BaseResult wrapping a list of
 * FreePhoneListRes. Deletion is addressed by a phone string alone, and its result arrives as
 * BaseResult<String> in delSuccess.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.FreePhoneListReq;
import com.belretor.doctor.model.res.FreePhoneListRes;

import java.util.List;

public interface FreePhoneUpdateNumContact {

    interface IFreePhoneUpdateNumView extends BaseView{
        void getListSuccess(BaseResult<List<FreePhoneListRes>> result);
        void delSuccess(BaseResult<String> result);
        void getListError();
        void deltError();
    }

    interface IFreePhoneUpdateNumPresenter extends BasePresenter{
        void getMiddleNumberMobileList(FreePhoneListReq req);
        void delMiddleNumberMobile(String phone);
    }
}
