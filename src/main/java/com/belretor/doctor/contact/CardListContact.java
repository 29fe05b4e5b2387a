/*
 * Pairs a view and presenter that fetch a card list described by a CardListReq. The view gets the
 * whole BaseResult wrapper rather than the unwrapped list.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.CardListReq;
import com.belretor.doctor.model.res.CardListRes;

import java.util.List;

public interface CardListContact {
    interface ICardListView extends BaseView{
        void getCardListSuccess(BaseResult<List<CardListRes>> res);
        void getCardListError();
    }

    interface ICardListPresenter extends BasePresenter{
        void getCardList(CardListReq req);
    }

}
