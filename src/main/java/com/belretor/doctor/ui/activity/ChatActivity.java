/*
 * Hosts a Rong IM conversation screen for the signed-in doctor and relays taps on chat message
 * widgets either to other screens or to ChatPresenter. The target id and title come from query
 * parameters of the launch intent's data URI, and the URI's last path segment names the
 * conversation type. On every resume, getInfo re-parses that type and asks the presenter for
 * consult status (group chats) or patient data (private chats). Message widgets post EventBus
 * events, which the onEvent handlers receive while the activity is registered, from initView until
 * onDestroy. The presenter answers through the IChatView methods, which show the consult
 * countdown, refresh quick replies, or end the consult; every stop path cancels the single
 * CountDownTimer.
 */
package com.belretor.doctor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseActivity;
import com.belretor.doctor.base.BaseApplication;
import com.belretor.doctor.bean.NewMessageEvent;
import com.belretor.doctor.bean.OtcDrugBean;
import com.belretor.doctor.bean.PhysicalTestBean;
import com.belretor.doctor.bean.PulseBean;
import com.belretor.doctor.bean.RecipDetailBean;
import com.belretor.doctor.bean.RecommendProductBean;
import com.belretor.doctor.bean.WebPatientBean;
import com.belretor.doctor.contact.ChatContact;
import com.belretor.doctor.event.FilledInInquirySheetTalkEvent;
import com.belretor.doctor.event.FreeCallEvent;
import com.belretor.doctor.event.NewInterrogationEvent;
import com.belretor.doctor.event.QuickReplyEvent;
import com.belretor.doctor.event.ReferralDoctorEvent;
import com.belretor.doctor.event.RefreshEvent;
import com.belretor.doctor.event.SendInquirySheetEvent;
import com.belretor.doctor.event.SendToAliasLocalEvent;
import com.belretor.doctor.event.TalkEventForAudio;
import com.belretor.doctor.event.TalkEventForDialectical;
import com.belretor.doctor.event.TalkEventForRecommendDrug;
import com.belretor.doctor.event.TalkEventForRecommendDrugDetail;
import com.belretor.doctor.event.TalkEventForVideo;
import com.belretor.doctor.model.res.FriendSortModel;
import com.belretor.doctor.model.res.RecommendDoctorRes;
import com.belretor.doctor.presenter.ChatPresenter;
import com.belretor.doctor.ui.fragment.KMConversationFragment;
import com.belretor.doctor.utils.SharePreUtil;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.widget.QuickReplyDialog;
import com.belretor.doctor.widget.rong.referral.ReferralPlugin;

import io.rong.callkit.RongCallKit;
import io.rong.calllib.RongCallClient;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity<ChatPresenter> implements ChatContact.IChatView,
        RongIM.ConversationClickListener {

    /**
     * Shows the remaining consult time; it is hidden again when the countdown finishes, a new
     * message arrives, or the consult is ended or referred.
     */
    @BindView(R.id.tv_timer)
    TextView tvTime;

    /**
     * Holds at most one live countdown; showTimer cancels the old one before starting another, so
     * two timers never write to tvTime.
     */
    private CountDownTimer timerTask;

    /**
     * Parsed from the intent URI's last path segment; set by getInfo and again by the
     * WebPatientBean handler.
     */
    private Conversation.ConversationType conversationType;

    /**
     * Built lazily on the first quick-reply event and reused afterwards; toRefreshDialog pushes
     * new template lists into it.
     */
    private QuickReplyDialog quickReplyDialog;

    @Override
    public int intiLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        // Registering here and unregistering in onDestroy keeps the subscription alive while the
        // screen is paused.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            // Title and targetId are both query parameters; without a data URI the presenter never
            // receives a target id.
            setToolbarTitle(intent.getData().getQueryParameter("title"));
            final String targetId = intent.getData().getQueryParameter("targetId");
            presenter.setTargetId(targetId);
            // For this fixed target id, template loading and the click listener are skipped;
            // onCreateOptionsMenu also hides the end item for it.
            if (!"KEFU152869789127621".equals(targetId)) {
                if (intent.getData() != null) {
                    // The flag is false on first load; the refresh paths (RefreshEvent type 33, a
                    // successful delete) pass true.
                    presenter.getReplyTemplates(false);
                }
                // Routes avatar and message clicks in the conversation to the
                // ConversationClickListener methods at the end of this class.
                RongIM.setConversationClickListener(this);
            }
        }
    }

    //结束咨询菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_end, menu);
        Intent intent = getIntent();
        String targetId = intent.getData().getQueryParameter("targetId");
        int doctorType = SharePreUtil.getInt(this, "doctor_type");
        // The end-consult item is hidden for the fixed target id and for doctor_type 1 or 2; only
        // other users see it.
        if ("KEFU152869789127621".equals(targetId) || doctorType == 1 || doctorType == 2) {
            MenuItem endItem = menu.findItem(R.id.menu_end);
            endItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_end) {
            // Stops the countdown before the consult is closed, so it cannot keep updating tvTime.
            if (timerTask != null) {
                timerTask.cancel();
            }
            // With no consult id there is nothing to close, so the screen just finishes; otherwise
            // the presenter closes the consult with both flags true.
            if (presenter.getConsultid() != null) {
                presenter.closeConsult(presenter.getConsultid(), true, true);
            } else {
                finish();
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        //要作为刷新的用户信息
        String docUserId = "doc" + SharePreUtil.getString(BaseApplication.getContext(), "userId");
        String name = SharePreUtil.getString(BaseApplication.getContext(), "real_name");
        String iconUrl = SharePreUtil.getString(BaseApplication.getContext(), "AVATAR");
        // Tools turns the stored avatar path into an absolute one before Uri.parse builds the
        // portrait URI.
        iconUrl = Tools.getAbsolutePath(iconUrl);
        // Replaces Rong's cached profile for the doctor's id with the locally stored name and
        // avatar.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(docUserId, name, Uri.parse(iconUrl)));
    }

    private void getInfo(Intent intent) {
        // Example: a last segment of "group" becomes GROUP. Locale.US keeps the upper-casing
        // independent of the device language. A segment that matches no ConversationType makes
        // valueOf throw IllegalArgumentException.
        conversationType = Conversation.ConversationType.valueOf(intent.getData()
                .getLastPathSegment().toUpperCase(Locale.US));
        presenter.setConversationType(conversationType);
        // Group chats check consult status by target id. Private chats treat the target id as the
        // patient id and fetch that patient. Other conversation types load nothing.
        if (conversationType == Conversation.ConversationType.GROUP) {
            presenter.checkConsultateStatus(presenter.getTargetId());
        } else if (conversationType == Conversation.ConversationType.PRIVATE) {
            presenter.setPatientIdForPharmacist(presenter.getTargetId());
            presenter.getPatientByPatientId(presenter.getTargetId(), false, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, consult status and patient data are reloaded each
        // time the screen returns to the foreground.
        getInfo(getIntent());
    }

    @Override
    public ChatPresenter initPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops timer callbacks into tvTime once the activity is destroyed.
        if (timerTask != null) {
            timerTask.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The conversation fragment gets the back press first; the activity finishes only when the
        // fragment does not consume it.
        KMConversationFragment fragment = (KMConversationFragment)
                getSupportFragmentManager().findFragmentById(R.id.conversation);
        if (!fragment.onBackPressed()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewInterrogationEvent event) {
        // Reloads consult state only when the event marks a new interrogation.
        if (event.isNewInterrogation()) {
            getInfo(getIntent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TalkEventForDialectical talkEventForDialectical) {
        // 医生点击消息中的订单处理辩证方案
        int doctorType = SharePreUtil.getInt(this, "doctor_type");
        // Only doctor_type 0 opens the order detail; other types ignore the click.
        if (doctorType == 0) {
            OrderDetailActivity.start(this, talkEventForDialectical.getOrderId(), presenter.getTargetId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TalkEventForRecommendDrugDetail talkEventForRecommendDrugDetail) {
        // 医生点击消息中的推荐商品跳转到商品详情
        SearchProductDetailActivity.start(ChatActivity.this,
                presenter.getRecommendDrugDetailData(talkEventForRecommendDrugDetail));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewMessageEvent message) {
        // Any new message stops the countdown and hides its label.
        if (timerTask != null) {
            timerTask.cancel();
        }
        tvTime.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TalkEventForRecommendDrug talkEventForRecommendDrug) {
        // 点击consultant消息中推荐商品,跳转到搜索推荐药品界面
        presenter.setPatientIdForPharmacist(talkEventForRecommendDrug.getTargetId());
        // If patient data is not loaded yet, the presenter fetches it and receives the event with
        // the flag set to true. Otherwise the product bean is built now and the search screen
        // opens at once.
        if (presenter.getPatientDataForPharmacist() == null) {
            presenter.getPatientByPatientId(presenter.getPatientIdForPharmacist(), true, talkEventForRecommendDrug);
        } else {
            RecommendProductBean recommendProductBean = presenter.getRecommendDrugData(talkEventForRecommendDrug);
            startToSearchProductMainActivity(recommendProductBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TalkEventForAudio talkEventForAudio) {
        int doctorType = SharePreUtil.getInt(this, "doctor_type");
        // doctor_type 1 or 2 calls the patient id held by the presenter directly; other types
        // first check the consult status of the event's target.
        if (doctorType == 1 || doctorType == 2) {
            //直接进行电话
            RongCallKit.startSingleCall(ChatActivity.this,
                    presenter.getPatientIdForPharmacist(),
                    RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
        } else {
            // The loading dialog is shown before the status check; true marks the request as
            // audio, while the video handler passes false.
            showLoadingDialog();
            presenter.checkConsultateStatusForAudioAndVideo(talkEventForAudio.getTargetId(), true, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TalkEventForVideo talkEventForVideo) {
        // 医生点击视频按钮
        int doctorType = SharePreUtil.getInt(this, "doctor_type");
        // Same split as the audio handler: CALL_MEDIA_TYPE_VIDEO for the direct call, false for
        // the checked path.
        if (doctorType == 1 || doctorType == 2) {
            //直接进行视频通话
            RongCallKit.startSingleCall(ChatActivity.this,
                    presenter.getPatientIdForPharmacist(),
                    RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
        } else {
            showLoadingDialog();
            presenter.checkConsultateStatusForAudioAndVideo(talkEventForVideo.getTargetId(), false, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendToAliasLocalEvent sendToAliasLocalEvent) {
        //给其他科室或者排班医生转诊
        this.presenter.sendToAliasLocal(sendToAliasLocalEvent);
    }

    /**
     * 直接购买
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OtcDrugBean otcDrugBean) {
        PurchaseInformationActivity.start(this, otcDrugBean);
    }

    /**
     * 查看方剂详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecipDetailBean recipDetailBean) {
        WebActivity.start(this, recipDetailBean.getTitle(), 1, recipDetailBean.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final QuickReplyEvent quickReplyEvent) {
        //医生点击消息中的快速回复
        if (presenter.getQuickReplys() != null) {
            // The dialog and its callbacks are created once. Later events reuse it, so its list
            // changes only through toRefreshDialog.
            if (quickReplyDialog == null) {
                quickReplyDialog = new QuickReplyDialog(ChatActivity.this,
                        presenter.getQuickReplys(), new QuickReplyDialog.OnClick() {
                    @Override
                    public void onNewAdd(String et) {
                        // New and edited templates are written in AddReplyTemplateActivity; this
                        // screen reloads templates when a RefreshEvent of type 33 arrives.
                        AddReplyTemplateActivity.newReply(ChatActivity.this, et);
                    }

                    @Override
                    public void onDelete(String name) {
                        presenter.delReplyTemplate(name);
                    }

                    @Override
                    public void onEdit(String name, String content, String typeId) {
                        AddReplyTemplateActivity.editReply(ChatActivity.this,
                                name, content, typeId);
                    }

                    @Override
                    public void select(String word) {
                        // Choosing a reply closes the dialog and places the text in the
                        // conversation fragment's input box.
                        quickReplyDialog.dismiss();
                        KMConversationFragment fragment = (KMConversationFragment)
                                getSupportFragmentManager().findFragmentById(R.id.conversation);
                        fragment.setEtInput(word);
                    }
                });
            }
            quickReplyDialog.show();
        } else {
            // Templates are not loaded yet, so this click only requests them; the dialog can open
            // on a later click.
            presenter.getReplyTemplates(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FreeCallEvent freeCallEvent) {
        //特惠电话
        if (presenter.getFriendSortModel() != null) {
            // Without a loaded patient model, the click re-runs getInfo instead of opening the
            // call screen.
            FreePhonePrepareActivity.start(this, presenter.getFriendSortModel());
        } else {
            getInfo(getIntent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent refreshEvent) {
        // Only type 33 refreshes the templates, with the refresh flag true.
        if (refreshEvent.getType() == 33) {
            presenter.getReplyTemplates(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendInquirySheetEvent sendInquirySheetEvent) {
        //医生点击发送问诊单
        if (!TextUtils.isEmpty(presenter.getPatientIdForDoctor())) {
            // A non-empty patient id opens the sheet list. When it is empty, consult status is
            // checked instead and nothing opens on this click.
            MyInquirySheetActivity.start(ChatActivity.this, sendInquirySheetEvent.getTargetId(), presenter.getPatientIdForDoctor());
        } else {
            presenter.checkConsultateStatus(presenter.getTargetId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilledInInquirySheetTalkEvent filledInInquirySheetTalkEvent) {
        //患者查看已填写的问诊单或者医生查看患者填写的问诊单
        if (filledInInquirySheetTalkEvent.getType() == FilledInInquirySheetTalkEvent.FILLED_IN_YES) {
            // FILLED_IN_YES opens the sheet detail; any other type opens the preview screen for
            // the same id.
            InquirySheetDetailActivity.start(ChatActivity.this, filledInInquirySheetTalkEvent.getId());
        } else {
            PreviewInquirySheetActivity.start(ChatActivity.this, filledInInquirySheetTalkEvent.getId());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PhysicalTestBean physicalTestBean) {
        // 点击消息中的体质测试结果
        WebActivity.start(this, "中医体质测试", 1, physicalTestBean.getResultUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PulseBean physicalTestBean) {
        // 点击消息中的脉诊仪体质报告
        WebActivity.start(this, "脉诊仪体质报告", 1, physicalTestBean.getResultUrl());
    }

    /**
     * This handler and the two below use EventBus's default POSTING mode, so they run on the
     * thread that posted the event rather than the main thread.
     */
    @Subscribe
    public void onEvent(WebPatientBean webPatientBean) {
        //药剂师查看用户信息
        FriendSortModel friendSortModel = new FriendSortModel();
        friendSortModel.setId(webPatientBean.getUserid());
        // Gender text "女" maps to 0 and any other text to 1; every model built here gets role 2.
        friendSortModel.setGender(webPatientBean.getGender().equals("女") ? 0 : 1);
        friendSortModel.setAge(webPatientBean.getAge());
        friendSortModel.setName(webPatientBean.getName());
        friendSortModel.setRole(2);
        friendSortModel.setPhone(webPatientBean.getTelephone());
        // Re-parses the conversation type from the intent, overwriting the field, and passes it to
        // EPActivity with the URI's targetId.
        conversationType = Conversation.ConversationType.valueOf(getIntent()
                .getData().getLastPathSegment().toUpperCase(Locale.US));
        EPActivity.startForStorePatient(ChatActivity.this, friendSortModel, getIntent()
                .getData().getQueryParameter("targetId"), conversationType);
    }

    @Subscribe
    public void onEvent(ReferralDoctorEvent referralDoctorEvent) {
        //打开转诊推荐医生
        openActivity(ReferralDoctorActivity.class);
    }

    @Subscribe
    public void onEvent(RecommendDoctorRes.RecommendDoctorList recommendDoctorList) {
        //转诊推荐医生
        if (recommendDoctorList != null) {
            // A null list is ignored; otherwise the referral is sent along with the doctor's
            // stored userId.
            presenter.sendConsultMessage(recommendDoctorList, SharePreUtil.getString(ChatActivity.this,
                    "userId"));
        }
    }

    @Override
    public void setChatTitle(String title) {
        setToolbarTitle(title);
    }

    /**
     * 获取商品信息,跳转到搜索药品主界面
     */
    @Override
    public void startToSearchProductMainActivity(RecommendProductBean recommendProductBean) {
        SearchProductMainActivity.start(ChatActivity.this, recommendProductBean);
    }

    @Override
    public void onDelReplyTemplateSuccess() {
        // After a deletion the list is reloaded with the refresh flag true, the same path a
        // RefreshEvent of type 33 takes.
        showToastSuccess(R.string.delete_success);
        presenter.getReplyTemplates(true);
    }

    @Override
    public void toRefreshDialog() {
        // Pushes the presenter's latest template list into the dialog already built by the
        // quick-reply handler.
        quickReplyDialog.refresh(presenter.getQuickReplys());
    }

    @Override
    public void onSendEndConsult(boolean isFinish) {
        // Hangs up any Rong call and stops and hides the countdown; the screen closes only when
        // isFinish is true.
        if (RongCallClient.getInstance() != null) {
            RongCallClient.getInstance().hangUpCall();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        tvTime.setVisibility(View.GONE);
        if (isFinish) {
            finish();
        }
    }

    @Override
    public void setPluginModule() {
        KMConversationFragment fragment = (KMConversationFragment)
                getSupportFragmentManager().findFragmentById(R.id.conversation);
        RongExtension rongExtension = fragment.getExtension();
        // Removes every ReferralPlugin from the input extension, so the referral entry disappears
        // from this conversation; other plugins stay.
        for (IPluginModule module : rongExtension.getPluginModules()) {
            if (module instanceof ReferralPlugin) {
                rongExtension.removePlugin(module);
            }
        }
    }

    @Override
    public void showTimer(double countdownTime) {
        // Negative times are ignored and leave any running timer untouched; zero starts a timer
        // that finishes immediately and hides the label.
        if (countdownTime < 0) {
            return;
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        tvTime.setVisibility(View.VISIBLE);
        // countdownTime is in seconds: 90.5 becomes 90500 ms with a tick every second, and the
        // cast truncates any fractional millisecond.
        timerTask = new CountDownTimer((long) (1000 * countdownTime), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The non-breaking space keeps the label and the time on one line; TimeUtil
                // formats the remaining milliseconds.
                tvTime.setText("咨询中\u00a0 " + TimeUtil.formatDateTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                tvTime.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    public void sendConsultMessageSuccess() {
        // A successful referral ends the call and the countdown like onSendEndConsult does, but
        // leaves the screen open.
        showToastSuccess(R.string.referral_success);
        if (RongCallClient.getInstance() != null) {
            RongCallClient.getInstance().hangUpCall();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        tvTime.setVisibility(View.GONE);
    }

    @Override
    public void sendConsultMessageError() {
        showToastError(R.string.referral_error);
    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType,
                                       UserInfo userInfo, String s) {
        // Ids containing "doc" are doctors, and their portraits open nothing. Patients open
        // PatientDetailActivity unless the presenter's model is not loaded or has role 2. Every branch returns
        // false, so Rong treats the click as not consumed.
        if (userInfo.getUserId().contains("doc")) {
            return false;
        } else {
            if (presenter.getFriendSortModel() == null || presenter.getFriendSortModel().getRole() == 2) {
                return false;
            } else {
                PatientDetailActivity.start(this, userInfo.getUserId());
            }
            return false;
        }
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType,
                                           UserInfo userInfo, String s) {
        // The remaining click callbacks do nothing and return false.
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }
}
