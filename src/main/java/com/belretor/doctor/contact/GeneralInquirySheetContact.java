/*
 * Declares a send request taking two strings and a list request for MyInquriySheetRst. The view
 * has two send-success callbacks, one with a String result and one without. No failure callback is
 * declared.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.MyInquriySheetRst;

import java.util.List;

public interface GeneralInquirySheetContact {
    interface IGeneralInquirySheetView extends BaseView{
        void onSendInquirySheetSuccess(String res);
        void onSendInquirySheetSuccessMessage();
        void onGetMyInquirySheetListSuccess(List<MyInquriySheetRst> list);
    }

    interface IGeneralInquirySheetPresenter extends BasePresenter{
        void sendInquirySheet(String ojectiveQuetions, String ojectiveQuetionsDesc);
        void getMyInquirySheetList();
    }
}
