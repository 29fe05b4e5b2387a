/*
 * Declares the contract for a patient's medical case list, loaded first and then extended by
 * patient id, plus a lookup of the patient's group. Each request has its own success callback on
 * the view.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.GetGroupInfoByPatientIdRst;
import com.belretor.doctor.model.res.PatientDetailMedicalCaseRst;

import java.util.List;

public interface PatientDetailMedicalCaseContact {

    /**
     * onFailure is the only failure method and takes no argument, so it does not identify which of
     * the three requests failed.
     */
    interface IPatientDetailMedicalCaseView extends BaseView{

        /**
         * 获取就诊病历数据成功
         * */
        void onGetCaseInfoListByPatientId(List<PatientDetailMedicalCaseRst> patientDetailMedicalCaseRstList);

        /**
         * 获取更多就诊病历数据成功
         * */
        void onGetMoreCaseInfoListByPatientId(List<PatientDetailMedicalCaseRst> patientDetailMedicalCaseRstList);

        /**
         * 获取就诊人的群ID成功
         * */
        void onGetGroupInfoByPatientIdSuccess(GetGroupInfoByPatientIdRst getGroupInfoByPatientIdRst);

        /**
         * 获取就诊病历数据失败
         * */
        void onFailure();

    }

    /**
     * The group lookup takes dreatmentId, a doctor id and a mobile number, unlike the two case
     * list requests, which take only a patient id.
     */
    interface IPatientDetailMedicalCasePresenter extends BasePresenter{

        /**
         * 获取就诊病历数据
         * */
        void getCaseInfoListByPatientId(String patientId);

        /**
         * 获取更多就诊病历数据
         * */
        void getMoreCaseInfoListByPatientId(String patientId);

        /**
         * 获取就诊人的群ID
         * */
        void getGroupInfoByPatientId(String dreatmentId, String docId, String memberMobile);
    }
}
