/*
 * Declares the contracts for editing profile fields, with avatar upload methods taking a path or
 * an OSS client, and a modify call tagged by UpdateType.
 */
package com.belretor.doctor.contact;

import com.alibaba.sdk.android.oss.OSS;
import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.ModifyReq;

public interface SelfInfoContact {

    /**
     * Each of the three constants has a matching success callback in ISelfInfoView, and all three
     * share the one modifyError callback.
     */
    enum UpdateType {
        UPDATE_AVATER,
        UPDATE_AGE,
        UPDATE_GENDER
    }

    interface ISelfInfoView extends BaseView {
        void modifyAvaterSuccess(BaseResult<ModifyReq> result);

        void modifyAgeSuccess(BaseResult<ModifyReq> result);

        void modifyGenderSuccess(BaseResult<ModifyReq> result);

        void modifyError();
    }

    interface ISelfInfoPresenter extends BasePresenter {
        void uploadAvatar(String s);

        void uploadStart(final String path, OSS mOss);

        void modify(ModifyReq modifyReq, String uploadKey, UpdateType type);
    }
}
