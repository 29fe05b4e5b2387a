/*
 * Declares a presenter call that saves a signature image file under a name, and view callbacks for
 * the returned BaseResult or an error.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.ModifyReq;

import java.io.File;

public interface AutographEditContact {

    interface IAutographEditView extends BaseView {
        void saveSuccess(BaseResult<ModifyReq> mBaseResult);
        void saveError();
    }

    interface IAutographEditPresenter extends BasePresenter {

        void saveAutoGraph(File file,String name);

    }
}
