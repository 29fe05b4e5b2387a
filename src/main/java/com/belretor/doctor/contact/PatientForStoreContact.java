/*
 * Declares the contract for a store's patient list filtered by keyword. The presenter loads the
 * first results or more results for a doctor id and keyword. The view gets each set of results, or
 * a failure callback that takes no argument.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.StorePatientRes;

import java.util.List;

public interface PatientForStoreContact {

    interface IPatientForStoreView extends BaseView{

        /**
         * 获取就诊人成功
         * */
        void getStorePatientListSuccess(List<StorePatientRes> storePatientResList);

        /**
         * 获取更多就诊人成功
         * */
        void getStorePatientListMoreSuccess(List<StorePatientRes> storePatientResList);

        /**
         * 获取就诊人失败
         * */
        void onFailure();

    }

    /**
     * Both requests take the same doctor id and keyword arguments.
     */
    interface IPatientForStorePresenter extends BasePresenter{

        /**
         * 获取就诊人
         * */
        void getStorePatientList(String doctorId, String keyword);

        /**
         * 获取更多就诊人
         * */
        void getStorePatientMoreList(String doctorId, String keyword);

    }

}
