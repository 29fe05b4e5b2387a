/*
 * Declares a single add request taking a FreePhoneAddReq. The view gets either the
 * BaseResult<String> on success or an argument-less addError.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.FreePhoneAddReq;

public interface FreePhoneAddContact {

    interface IFreePhoneAddBaseView extends BaseView{
        void addSuccess(BaseResult<String> result);
        void addError();
    }

    interface IFreeePhoneAddBasePresenter extends BasePresenter{
        void addFreePhoneNum(FreePhoneAddReq req);
    }
}
