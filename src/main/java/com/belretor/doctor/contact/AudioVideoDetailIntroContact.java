/*
 * Declares like and collect actions for one audio or video topic. The presenter sets or checks the
 * like state, records a browse, and reads, saves or deletes a collect entry. The view receives an
 * int flag, and a like count when checking, without the interface fixing what each flag value
 * means.
 */
package com.belretor.doctor.contact;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;

public interface AudioVideoDetailIntroContact {

    interface IAudioVideoDetailIntroView extends BaseView {
        void onFailure();
        void setTopicClickLikeSuccess(String str);
        void onCheckTopicClickLikeFlag(int flag,int likeCount);
        void onGetDocCollectListInfoSuccess(int flag);
        void onDelDocCollectInfoByIdSuccess();
        void onSaveDocCollectInfoSuccess(int flag);
    }

    interface IAudioVideoDetailIntroPresenter extends BasePresenter {
        void setTopicClickLike(String topicId);
        void checkTopicClickLikeFlag();
        void getDocCollectListInfo();
        void delDocCollectInfoById();
        void saveDocCollectInfo();
        void setTopicbrowse();
    }

}
