/*
 * Declares one modify request taking a ModifyPatientInfo. The success callback receives a
 * ModifyPatientInfo directly, not wrapped in a BaseResult, and the error callback takes nothing.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.bean.ModifyPatientInfo;

public interface ModifyPatientContact {
    interface IModifyPatientView extends BaseView{
        void modifySuccess(ModifyPatientInfo info);
        void modifyError();
    }

    interface IModifyPatientPresenter extends BasePresenter{
        void modify(ModifyPatientInfo info);
    }
}
