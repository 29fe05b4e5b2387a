/*
 * Declares the contracts for a reject action: the presenter takes a raw Map, and the view gets
 * only a success callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;

import java.util.Map;

public interface RejectReasonContact {
    interface IRejectReasonView extends BaseView {
        void rejectSuccess();
    }

    interface IRejectPresenter extends BasePresenter {
        void toReject(Map pres);
    }
}
