/*
 * Pairs a view and presenter that create, load and modify an inquiry sheet built from option
 * items.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.bean.InquirySheetOptionItem;

import java.util.LinkedHashMap;
import java.util.List;

public interface CreateInquirySheetContact {
    interface ICreateInquirySheetView extends BaseView{
        void onSetInquirySheetFromGeneral(List<InquirySheetOptionItem> itemList);
        void onCreateInquirySheetSuccess();
        void onGetInquirySheetSuccess(String name, List<InquirySheetOptionItem> itemList);
        void onModifyInquirySheetSuccess();
    }
    interface ICreateInquirySheetPresenter extends BasePresenter{
        /**
         * A LinkedHashMap iterates in insertion order, so the items reach the presenter in the
         * order they were put in, keyed by Integer.
         */
        void createInquirySheet(String name, LinkedHashMap<Integer, InquirySheetOptionItem> map);
        void getInquirySheet(String id);
        void modifyInquirySheet(String id, LinkedHashMap<Integer, InquirySheetOptionItem> map);
    }
}
