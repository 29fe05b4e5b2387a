/*
 * Pairs a view and presenter for a consultation chat screen. The presenter covers closing a
 * consult and checking its status, patient lookup, local alias sends, reply templates and an
 * evaluation banner. The view side exposes screen actions such as setting the title, showing a
 * timer, refreshing a dialog and opening product search.
 */
package com.belretor.doctor.contact;

import android.content.Context;

import com.belretor.doctor.base.BasePresenter;
import com.belretor.doctor.base.BaseView;
import com.belretor.doctor.bean.RecommendProductBean;
import com.belretor.doctor.event.SendToAliasLocalEvent;
import com.belretor.doctor.event.TalkEventForRecommendDrug;

public interface ChatContact {
    interface IChatView extends BaseView{
        void setChatTitle(String title);

        void toRefreshDialog();

        void showTimer(double num);

        void onSendEndConsult(boolean isFromHumanEvaluation);

        void startToSearchProductMainActivity(RecommendProductBean params);

        void setPluginModule();

        void sendConsultMessageSuccess();

        void sendConsultMessageError();

        void onDelReplyTemplateSuccess();
    }

    interface IChatPresenter extends BasePresenter{
        /**
         * The same isFromHumanEvaluation flag also appears in onSendEndConsult and
         * getEvaluationBannerId, so one value can be carried through the close flow.
         */
        void closeConsult(String consultId, boolean isFromHumanEvaluation,boolean isClose);

        void checkConsultateStatus(String consultId);

        void getPatientByPatientId(String patientId,boolean showLoading,TalkEventForRecommendDrug talkEventForRecommendDrug);

        void sendToAliasLocal(SendToAliasLocalEvent sendToAliasLocal);

        void delReplyTemplate(String templateId);

        void getReplyTemplates(boolean resetLocalData);

        void checkConsultateStatusForAudioAndVideo(String consultId,boolean isRecoverFromOnSaveInstanceState,Context context);

        void getEvaluationBannerId(boolean isFromHumanEvaluation);
    }

}
