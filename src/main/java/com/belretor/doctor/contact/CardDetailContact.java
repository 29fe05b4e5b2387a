/*
 * Pairs a view and presenter for a topic detail screen. The presenter loads the topic and its
 * recommendations, reads and toggles like and collect state, posts comments and records a browse.
 * Each presenter request except setTopicbrowse has a matching success and error callback on the
 * view.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.model.BaseResult;
import com.belretor.doctor.model.req.SaveDocReplyInfoReq;
import com.belretor.doctor.model.req.SetTopicbrowseReq;
import com.belretor.doctor.model.res.CardListRes;
import com.belretor.doctor.model.res.CardRecommendListRes;

import java.util.List;

public interface CardDetailContact {
    interface ICardDetailView extends BaseView{
        void getRecommendSuccess(BaseResult<List<CardRecommendListRes>> res);
        void getRecommendError();
        void getDetailSuccess(BaseResult<CardListRes> res);
        void getDetailError();
        /**
         * Receives both the like flag and the count, so the view can refresh the counter without
         * another request.
         */
        void checkIsClickLikeSuccess(int isLike,int lickCount);
        void checkIsClickLikeError();
        void saveCheckClickSuccess(int isLike,int lickCount);
        void saveCheckClickError();
        void checkIsCollectSuccess(int result);
        void checkIsCollectError();
        void saveCollectInfoSuccess();
        void saveCollectInfoError();
        void delCollectInfoSuccess();
        void delCollectInfoError();
        void insertCommentSuccess(BaseResult res);
        void insertCommentError();
    }

    interface ICardDetailPresenter extends BasePresenter{
        void getRecommendList(String topicId, int pageNumber);
        void getDetail(String topicId);
        void checkIsClickLike(String topicId, String userId);
        void setTopicClickLike(String topicId,String userId);
        void checkIsCollect(String topicId,String docId);
        void saveCollectInfo(String topicId);
        /**
         * Takes no topic id, unlike saveCollectInfo, so the target must already be known to the
         * implementation.
         */
        void delCollectInfo();
        void insertComment(SaveDocReplyInfoReq req);
        void setTopicbrowse(SetTopicbrowseReq req);
    }

}
