/*
 * Declares the contracts for loading recommended doctors by patient id and special-disease id; the
 * view receives the nested RecommendDoctorList items directly, unwrapped, or an argument-free
 * error callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.RecommendDoctorRes;

import java.util.List;

public interface ReferralDoctorContact {
    interface IReferralDoctorView extends BaseView {
        void getRecommendDoctorListResult(List<RecommendDoctorRes.RecommendDoctorList> result);
        void getRecommendDoctorListError();
    }
    interface IReferralDoctorPresenter extends BasePresenter {
        void getRecommendDoctorList(String patientId, String specialDiseasesId);
    }
}
