/*
 * Declares a paged prescription-history contract in which the caller passes the page number
 * explicitly, together with two code strings, on both the first and the more request. The view has
 * matching success callbacks and an onFailure.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.HistoryPrescrRst;

import java.util.List;

public interface HistoryPrescrListContact {
    interface IHistoryPrescrListView extends BaseView{
        void onGetHistoryPrescrListSuccess(List<HistoryPrescrRst> list);
        void onGetMoreHistoryPrescrListSuccess(List<HistoryPrescrRst> list);
        void onFailure();
    }


    interface IHistoryPrescrListPresenter extends BasePresenter{
        void getHistoryPrescrList(int pageNo,  String code, String code2);
        void getMoreHistoryPrescrList(int pageNo, String code, String code2);
    }
}
