/*
 * Declares an audit list contract: the presenter loads entries for an AuditBeanRes filter and
 * updates a status from a BackSignPrescriptionRes. The view has a success and a failure callback
 * for each of the two calls.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.AuditBeanRes;
import com.belretor.doctor.model.res.AuditRes;
import com.belretor.doctor.model.res.BackSignPrescriptionRes;

import java.util.List;

public interface AuditChildContact {

    interface IAuditChildView extends BaseView {
        void getListSuccess(BaseResult<List<AuditRes>> mBaseResult);
        void getListError();
        void updateSuccess();
        void updateFailed();
    }

    interface IAuditChildPresenter extends BasePresenter {
        void getList(AuditBeanRes bean);
        void updateStatus(BackSignPrescriptionRes res);
    }
}
