/*
 * Declares how a comment view and its presenter exchange replies. The presenter saves one reply
 * from its content and loads the reply list in pages. The view gets the first page and later pages
 * through separate callbacks, plus one shared failure signal.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.res.CardRecommendListRes;

import java.util.List;

public interface AudioVideoCommentContact {

    interface IAudioVideoCommentView extends BaseView {
        void onFailure();
        void onSaveDocReplyInfoSuccess();
        void onGetDocReplyListByIdSuccess(List<CardRecommendListRes> docReplyInfoRsts);
        void onGetMoreDocReplyListByIdSuccess(List<CardRecommendListRes> docReplyInfoRsts);
    }

    interface IAudioVideoCommentPresenter extends BasePresenter {
        void saveDocReplyInfo(String content);
        void getDocReplyListById();
        void getMoreDocReplyListById();
    }

}
