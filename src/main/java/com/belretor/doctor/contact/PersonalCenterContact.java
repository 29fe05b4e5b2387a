/*
 * Declares the contract for a doctor's personal center. The presenter loads doctor info, loads
 * help content, and modifies the consultation service. The view has a success callback and an
 * error callback for each.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.UserTokenReq;
import com.belretor.doctor.model.req.ModifyReq;
import com.belretor.doctor.model.res.AppHelperRes;
import com.belretor.doctor.model.res.DoctorInfoRes;

public interface PersonalCenterContact {

    /**
     * Besides getDoctorInfoSuccess, two more callbacks receive doctor info wrapped in BaseResult:
     * onRefreshByYWQ and onRefreshByOrganizing.
     */
    interface IPersonalCenterView extends BaseView {

        void getDoctorInfoSuccess(BaseResult<DoctorInfoRes> doctorInfo);
        void getDoctorInfoError();
        void getHelpSuccess(BaseResult<AppHelperRes> result);
        void getHelpError();
        void modifySuccess(BaseResult<ModifyReq> result);
        void modifyError();

        void onRefreshByYWQ(BaseResult<DoctorInfoRes> doctorInfo);

        void onRefreshByOrganizing(BaseResult<DoctorInfoRes> doctorInfo);




    }

    /**
     * getDoctorInfo takes an int type alongside the token request.
     */
    interface IPersonalCenterPresenter extends BasePresenter {

        void getDoctorInfo(UserTokenReq userTokenReq, int type);
        void getHelper();
        void modifyConsultService(ModifyReq modifyReq);

    }

}
