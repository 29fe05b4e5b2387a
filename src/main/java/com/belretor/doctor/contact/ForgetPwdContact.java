/*
 * Declares two independent requests, forgetPwd and getCode, each with its own success and error
 * callback on the view. Both success callbacks receive a BaseResult<String>, and getCode also
 * takes a type string with its GetCodeReq.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.ForgetPwdReq;
import com.belretor.doctor.model.req.GetCodeReq;

public interface ForgetPwdContact {

    interface IForgetPwdView extends BaseView{
        void forgetPwdSuccess(BaseResult<String> result);
        void forgetPwdError();
        void getCodeSuccess(BaseResult<String> result);
        void getCodeError();
    }

    interface IForgetPwdPresenter extends BasePresenter{
        void forgetPwd(ForgetPwdReq req);
        void getCode(GetCodeReq req, String type);
    }
}
