/*
 * Declares a paged list contract whose elements are the nested GetFilledInquirySheetDetailRst.Form
 * type. Both presenter requests take a code string. The view has first-page and more-page success
 * callbacks plus one onFailure with no details.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.GetFilledInquirySheetDetailRst;

import java.util.List;

public interface FilledInInquirySheetListContact {
    interface IFilledInInquirySheetListView extends BaseView{
        void onGetFillinISListSuccess(List<GetFilledInquirySheetDetailRst.Form> list);
        void onGetMoreFillinISListSuccess(List<GetFilledInquirySheetDetailRst.Form> list);
        void onFailure();
    }

    interface IFilledInInquirySheetListPresenter extends BasePresenter{
        void getFillinISList(String code);
        void getMoreFillinISList(String code);
    }
}
