/*
 * Declares the same group lookup and prescription list requests as the patient detail contract,
 * but without its patient details request. The requests are a first list load, a load of more, and
 * the group lookup.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.GetGroupInfoByPatientIdRst;
import com.belretor.doctor.model.res.GetPatientPrescrRst;

import java.util.List;

public interface PatientDetailPrescrRecordContact {

    /**
     * The first-load callback also receives an int total, which the load-more callback lacks.
     */
    interface IPatientDetailPrescrRecordView extends BaseView{

        /**
         * 获取就诊人的群ID成功
         * */
        void onGetGroupInfoByPatientIdSuccess(GetGroupInfoByPatientIdRst getGroupInfoByPatientIdRst);

        /**
         * 获取就诊处方笺列表成功
         * */
        void onGetPatientPrescrListSuccess(List<GetPatientPrescrRst> patientPrescrList, int total);

        /**
         * 获取更多就诊处方笺列表成功
         * */
        void onGetMorePatientPrescrListSuccess(List<GetPatientPrescrRst> patientPrescrList);

        /**
         *获取就诊处方笺列表失败
         * */
        void onFailure();

    }

    /**
     * Both list requests take a member id, while the group lookup takes dreatmentId, a doctor id
     * and a mobile number.
     */
    interface IPatientDetailPrescrRecordPresenter extends BasePresenter{

        /**
         * 获取就诊人的群ID
         * */
        void getGroupInfoByPatientId(String dreatmentId, String docId, String memberMobile);

        /**
         * 获取就诊处方笺列表
         * */
        void getPatientPrescrList(String memberId);

        /**
         * 获取更多就诊处方笺列表
         * */
        void getMorePatientPrescrList(String memberId);

    }

}
