/*
 * Declares callStart and callEnd, which both take a patient id, a type string and a request
 * object. The view declares callbacks only for callStart, and its success callback receives a bare
 * FreePhoneRes rather than a BaseResult wrapper.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.req.FreePhoneEndReq;
import com.belretor.doctor.model.req.FreePhoneStartReq;
import com.belretor.doctor.model.res.FreePhoneRes;

public interface FreePhonePrepareContact {

    interface IFreePhonePrepareView extends BaseView{
        void callStartSuccess(FreePhoneRes result);
        void callStartError();
    }

    interface IFreePhonePreparePresenter extends BasePresenter{
        void callStart(String patientId, String type, FreePhoneStartReq req);
        void callEnd(String patientId, String type, FreePhoneEndReq req);
    }
}
