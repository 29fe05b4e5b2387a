/*
 * Declares the view and presenter halves of a phone-number change: the presenter sends a
 * verification-code request and a modify request, and for each of them the view has a success
 * callback that carries a string result and an error callback that takes no argument.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.GetCodeReq;
import com.belretor.doctor.model.req.ModifyPhoneReq;

public interface ModifyPhoneContact {

    interface IModifyPhoneView extends BaseView {

        void getCodeSuccess(BaseResult<String> baseResult);

        void getCodeError();

        void modifySuccess(BaseResult<String> baseResult);

        void modifyError();
    }

    interface IModifyPhonePresenter extends BasePresenter {

        void getVerifyCode(GetCodeReq getCodeReq, String type);

        void modifyPhone(ModifyPhoneReq modifyPhoneReq, String verifyCode);
    }
}
