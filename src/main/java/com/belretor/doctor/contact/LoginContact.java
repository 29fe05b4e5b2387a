/*
 * Declares login, version lookup and logout requests. login takes a LoginReq and a type string.
 * The view has success and error callbacks for login and one callback for the version result,
 * while logout has no matching view callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.LoginReq;
import com.belretor.doctor.model.res.LoginRes;
import com.belretor.doctor.model.res.VersionByTypeRes;

public interface LoginContact {

    interface ILoginPresenter extends BasePresenter{
        void login(LoginReq req, String type);
        void versionByType();
        void logout();
    }

    interface ILoginView extends BaseView{
        void setLoginSuccess(BaseResult<LoginRes> loginRes);
        void setLoginError();
        void setVersionByType(BaseResult<VersionByTypeRes> version);
    }
}
