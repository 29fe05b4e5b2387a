/*
 * Declares a paged list contract for GetPasteFixedListRst entries. The first-load request and the
 * load-more request each take a code string. The view gets one success callback for each and a
 * shared onFailure.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.GetPasteFixedListRst;

import java.util.List;

public interface FixedPasteListContact {

    interface IFixedPasteListView extends BaseView{
        void onGetPasteFixedListSuccess(List<GetPasteFixedListRst> list);
        void onGetMorePasteFixedListSuccess(List<GetPasteFixedListRst> list);
        void onFailure();
    }

    interface IFixedPasteListPresenter extends BasePresenter{
        void getPasteFixedList(String code);
        void getMorePasteFixedList(String code);
    }
}
