/*
 * Declares a presenter request for a QR code by int user id, and view callbacks for the full
 * BaseResult on success or a plain error signal.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.res.QrCodeRes;

public interface AddSuffererContact {

    interface IAddsSuffererView extends BaseView {
        void getQRCodeSuccess(BaseResult<QrCodeRes> mBaseResult);
        void getQRCodeError();
    }

    interface IAddSuffererPresenter extends BasePresenter {
        void getQRCode(int userId);
    }
}
