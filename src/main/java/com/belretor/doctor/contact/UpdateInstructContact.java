/*
 * Declares the contracts for loading a list of VersionFunctionalsRes with no arguments; the view
 * receives it wrapped in a BaseResult, or an argument-free error callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.VersionFunctionalsRes;

import java.util.List;

public interface UpdateInstructContact {
    interface IUpdateInstructView extends BaseView {
        void getUpdateListSuccess(BaseResult<List<VersionFunctionalsRes>> result);

        void getUpdateListError();
    }

    interface IUpdateInstructPersenter extends BasePresenter {
        void getUpdateInstructList();
    }
}
