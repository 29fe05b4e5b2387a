/*
 * Declares one update request taking a ModifyReq and a content string. Success receives a
 * BaseResult<ModifyReq>, and error takes no arguments.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.ModifyReq;

public interface ModifyExpertContact {
    interface IModifyExpertView extends BaseView{
        void modifyExpertSuccess(BaseResult<ModifyReq> result);
        void modifyExpertError();
    }

    interface IModifyExpertPersenter extends BasePresenter{
        void modifyExpert(ModifyReq req, String content);
    }
}
