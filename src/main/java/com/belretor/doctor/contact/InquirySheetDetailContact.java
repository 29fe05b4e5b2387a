/*
 * Declares a detail lookup by code whose result arrives as a GetFilledInquirySheetDetailRst. A
 * second view callback delivers a list of InquirySheetOptionItem together with a LinkedList of
 * string keys.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.bean.InquirySheetOptionItem;
import com.belretor.doctor.model.res.GetFilledInquirySheetDetailRst;

import java.util.LinkedList;
import java.util.List;

public interface InquirySheetDetailContact {
    interface IInquirySheetDetailView extends BaseView{
        void onGetInquirySheetDetailSuccess(GetFilledInquirySheetDetailRst bean);
        /**
         * The keys arrive as the concrete LinkedList type, so the view receives an ordered, linked
         * list rather than a general List.
         */
        void onSetInquirySheetItems(List<InquirySheetOptionItem> list, LinkedList<String> keys);
    }

    interface IInquirySheetDetailPresenter extends BasePresenter{
        void getInquirySheetDetail(String code);
    }
}
