/*
 * Declares one update request taking a ModifyReq and a content string, with the same shape as the
 * expert contract. Success receives a BaseResult<ModifyReq>.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.ModifyReq;

public interface ModifyIntroContact {
    interface IModifyIntroView extends BaseView{
        void modifyIntroSuccess(BaseResult<ModifyReq> result);
        void modifyIntroError();
    }

    interface IModifyIntroPresenter extends BasePresenter{
        void modifyIntro(ModifyReq req, String content);
    }
}
