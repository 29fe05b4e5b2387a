/*
 * Declares one nickname update request taking a ModifyReq and a content string. The view gets
 * either a BaseResult<ModifyReq> or a modifyError call with no arguments.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.ModifyReq;

public interface ModifyNickNameContact {
    interface IModifyNickNameView extends BaseView{
        void modifySuccess(BaseResult<ModifyReq> result);
        void modifyError();
    }

    interface IModifyNickNamePresenter extends BasePresenter{
        void modifyNickName(ModifyReq req, String content);
    }

}
