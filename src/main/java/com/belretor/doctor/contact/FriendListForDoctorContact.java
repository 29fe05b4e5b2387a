/*
 * Declares a patient-list request whose success callback carries no data, and a group-info lookup
 * whose result arrives as a GetGroupInfoByPatientIdRst. One onFailure serves both requests.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.GetGroupInfoByPatientIdRst;

public interface FriendListForDoctorContact {
    interface IFriendListForDoctorView extends BaseView{
        void onGetPatientListSuccess();
        void onGetGroupInfoByPatientIdSuccess(GetGroupInfoByPatientIdRst bean);
        void onFailure();
    }

    interface IFriendListForDoctorPresenter extends BasePresenter{
        void getPatientList();
        /**
         * java.lang.String is the same type as the plain String of the third parameter, so all
         * three parameters are ordinary strings.
         */
        void getGroupInfoByPatientId(java.lang.String groupId, java.lang.String userId, String patientAccount);
    }
}
