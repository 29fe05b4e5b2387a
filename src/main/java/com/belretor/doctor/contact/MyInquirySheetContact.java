/*
 * Declares the contract for a list of inquiry sheets that is loaded first and then extended. The
 * presenter loads, loads more, or deletes a sheet by id, and the view has its own success callback
 * for each.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.MyInquriySheetRst;

import java.util.List;

public interface MyInquirySheetContact {

    interface IMyInquirySheetView extends BaseView {

        /**
         * 获取我的问诊单成功
         * */
        void onGetMyInquirySheetListSuccess(List<MyInquriySheetRst> sheets);

        /**
         * 获取更多我的问诊单成功
         * */
        void onGetMoreMyInquirySheetListSuccess(List<MyInquriySheetRst> sheets);

        /**
         * 删除问诊单成功
         * */
        void onDeleteInquirySheetSuccess();

        /**
         * 获取问诊单失败
         * */
        void onFailure();
    }

    /**
     * Neither list request takes a position argument, so the presenter itself must hold whatever
     * state getMoreMyInquirySheetList continues from.
     */
    interface IMyInquirySheetPresenter extends BasePresenter {

        /**
         * 获取我的问诊单
         * */
        void getMyInquirySheetList();

        /**
         * 获取更多我的问诊单
         * */
        void getMoreMyInquirySheetList();

        /**
         * 删除问诊单
         * */
        void deleteInquirySheet(String inquirySheetId);

    }
}
