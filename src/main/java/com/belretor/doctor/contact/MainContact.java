/*
 * Declares a login request taking a LoginReq and a code string, with success and error callbacks
 * on the view. A second request, getHerbsIncrement, takes a user id and an int offset and has no
 * declared view callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.LoginReq;
import com.belretor.doctor.model.res.LoginRes;

public interface MainContact {
    interface IMainView extends BaseView{
        void setLoginSuccess(BaseResult<LoginRes> result);
        void setLoginError();
    }

    interface IMainPresenter extends BasePresenter{
        void login(LoginReq req, String code);
        void getHerbsIncrement(String userId, int offset);

    }
}
