/*
 * Pairs a view contract and a presenter contract for prescriptions: the presenter takes an organs
 * string to count or receive them, and the view gets a count result or a GetPrescriptDetil through
 * audit.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.GetPrescriptDetil;
import com.belretor.doctor.model.res.PrescriptCountRes;

public interface PrescriptionContact {
    interface IPrescriptionView extends BaseView {
        void setCountView(PrescriptCountRes result);
        void audit(GetPrescriptDetil result);

    }

    interface  IPrescriptionPresenter extends BasePresenter {
        void getPrescriptionCount(String organs);
        void receivePrescriptions(String organs);
    }
}
