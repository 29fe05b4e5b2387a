/*
 * Declares a password-change contract. The presenter sends one request together with the member's
 * mobile number. The view has a success callback that carries a string result and an error
 * callback that takes no argument.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.ModifyPwdReq;

public interface ModifyPwdContact {

    interface IModifyPwdView extends BaseView {

        void modifyPwdSuccess(BaseResult<String> baseResult);

        void modifyPwdError();
    }


    interface IModifyPwdPresenter extends BasePresenter {

        void modifyPwd(ModifyPwdReq modifyPwdReq, String memberMobile);

    }
}
