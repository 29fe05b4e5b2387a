/*
 * Declares a one-request certification contract. The view has a success callback that carries a
 * string result and an error callback that takes no argument.
 */
package com.belretor.doctor.contact;

import android.app.Activity;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.bean.PathType;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.CertificationReq;

import java.util.List;

public interface OrganizingDataSecondContact {

    interface IOrganizingDataSecondView extends BaseView{

        void certificationSuccess(BaseResult<String> baseResult);

        void certificationError();
    }

    /**
     * certification takes the calling Activity and a list of PathType entries, along with the
     * request object and the member's mobile number.
     */
    interface IOrganizingDataSecondPresenter extends BasePresenter{

        void certification(Activity activity, List<PathType> typeList, CertificationReq certificationReq, String memeberMobile);

    }


}
