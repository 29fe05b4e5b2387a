/*
 * Declares a one-request contract for consultation records looked up by group id. The view
 * receives one PatientConsiliaRst object, not a list, or a failure callback that takes no
 * argument.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.PatientConsiliaRst;

public interface PatientConsiliaContact {

    interface IPatientConsiliaView extends BaseView{

        /**
         * 查询问诊记录成功
         * */
        void onGetPatientConsiliaListSuccess(PatientConsiliaRst consilias);

        /**
         * 查询问诊记录失败
         * */
        void onFailure();


    }

    interface IPatientConsiliaPresenter extends BasePresenter{

        /**
         *  查询问诊记录
         * */
        void getPatientConsiliaList(String groupId);

    }

}
