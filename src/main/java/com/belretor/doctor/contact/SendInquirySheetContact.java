/*
 * Declares the contracts for sending an inquiry sheet to a user and for fetching a patient's sheet
 * options, which return with the patient id.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.bean.InquirySheetOptionItem;

import java.util.List;

public interface SendInquirySheetContact {
    interface ISendInquirySheetView extends BaseView {
        /**
         * There are two send callbacks: this one takes no argument, and the next carries the
         * patient id.
         */
        void onSendInquirySheetSuccessMessage();
        void onSendInquirySheetSuccess(String patientId);
        void onGetInquirySheetSuccess(String patientId, List<InquirySheetOptionItem> result);
    }

    interface ISendInquirySheetPresenter extends BasePresenter {
        void sendInquirySheet(String userId, String sheetId);
        void getInquirySheet(String patientId);
    }
}
