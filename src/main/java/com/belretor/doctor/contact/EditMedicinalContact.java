/*
 * Pairs a view and presenter that request medicine use types. The view declares only a failure
 * callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;

public interface EditMedicinalContact {
    interface IEditMedicinalView extends BaseView{
        void onFailure();
    }
    interface IEditMedicinalPresenter extends BasePresenter{
        void getUseMedicineType();
    }
}
