/*
 * Declares empty view and presenter interfaces that add nothing to BaseView and BasePresenter.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;

public interface BillForPharmacistContact {

    interface IBillForPharmacistView extends BaseView {

    }

    interface IBillForPharmacistPresenter extends BasePresenter {

    }
}
