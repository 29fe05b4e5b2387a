/*
 * Pairs the view and presenter contracts for registration, login and code requests; each presenter
 * call has a success callback taking a BaseResult and an error callback taking nothing.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.GetCodeReq;
import com.belretor.doctor.model.req.LoginReq;
import com.belretor.doctor.model.req.RegisterReq;
import com.belretor.doctor.model.res.LoginRes;
import com.belretor.doctor.model.res.RegisterRes;

public interface RegisterContact {
    interface IRegisterView extends BaseView {
        void registerSuccess(BaseResult<RegisterRes> result);

        void registerError();

        void setLoginSuccess(BaseResult<LoginRes> result);

        void setLoginError();

        void getCodeSuccess(BaseResult<String> result);

        void getCodeError();

    }

    interface IRegisterPresenter extends BasePresenter {
        void register(RegisterReq registerReq);

        /**
         * Login and getCode take a token string beside the request, while register takes only its
         * request object.
         */
        void login(LoginReq loginReq, String token);

        void getCode(GetCodeReq getCodeReq, String token);
    }
}
