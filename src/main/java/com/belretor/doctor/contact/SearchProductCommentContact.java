/*
 * Pairs the view and presenter contracts for loading a comment list from a CommentListReq; the
 * view receives a CommentListRes on success or an argument-free error callback.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.req.CommentListReq;
import com.belretor.doctor.model.res.CommentListRes;

public interface SearchProductCommentContact {
    interface ISearchProductCommentView extends BaseView {
        void getListSuccess(CommentListRes result);

        void getListError();
    }

    interface ISearchProductCommentPresenter extends BasePresenter {
        void getCommentList(CommentListReq commentListReq);
    }
}
