/*
 * Hosts a child conversation-list fragment for the chat history and keeps each conversation's
 * patient consultation status current. The stored doctor_type chooses the list's URI, and it also
 * chooses whether group or private conversations are polled. A single-thread scheduler, message
 * events and every onResume all call getHistoryChat. That method fetches the conversations of one
 * type from the messaging client, collects their user ids and asks the presenter for their states.
 * The presenter's answer goes to the adapter shared with the child list. The scheduler and the
 * EventBus registration both end in onDestroyView.
 */
package com.belretor.doctor.ui.fragment;

import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belretor.doctor.R;
import com.belretor.doctor.base.BaseFragment;
import com.belretor.doctor.bean.NewMessageEvent;
import com.belretor.doctor.contact.ChatHistoryContact;
import com.belretor.doctor.event.NewInterrogationEvent;
import com.belretor.doctor.model.req.PatientConsultStatusReq;
import com.belretor.doctor.model.res.PatientConsultStatusRes;
import com.belretor.doctor.presenter.ChatHistoryPresenter;
import com.belretor.doctor.ui.adapter.ConversationListAdapterEx;
import com.belretor.doctor.utils.SharePreUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * 历史会话
 */

public class ChatHistoryFragment extends BaseFragment<ChatHistoryPresenter> implements ChatHistoryContact.IChatHistotyView {

    /**
     * Shared with the child list fragment, so the state lists from the presenter reach the rows it
     * displays.
     */
    private ConversationListAdapterEx adapterEx;

    private ScheduledExecutorService mScheduledExecutorService;

    /**
     * Set in initData: GROUP when doctor_type is 0, PRIVATE otherwise.
     */
    private Conversation.ConversationType conversationType;

    @Override
    protected boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    protected int intiLayout() {
        return R.layout.fragment_chat_history;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        adapterEx = new ConversationListAdapterEx(getActivity());
        ConversationListFragmentEx fragment = new ConversationListFragmentEx();
        fragment.setAdapter(adapterEx);
        Uri uri;
        int doctorType = SharePreUtil.getInt(getContext(), "doctor_type");
        // Doctor types 1 and 2 get a list URI whose flagged types include PRIVATE. Every other
        // value, including 0, gets one that names GROUP instead. Both URIs also name customer
        // service, discussion and public service.
        if (doctorType == 1 || doctorType == 2) {
            uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                    .build();
        } else {
            uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                    .build();
        }
        fragment.setUri(uri);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Places the list fragment in the rong_container view as a child of this fragment.
        transaction.add(R.id.rong_container, fragment);
        transaction.commit();

        // A single worker thread, so polls run one after another and off the main thread.
        mScheduledExecutorService = Executors.newScheduledThreadPool(1);

        if (SharePreUtil.getInt(getActivity(), "doctor_type") == 0) {
            conversationType = Conversation.ConversationType.GROUP;
        } else {
            conversationType = Conversation.ConversationType.PRIVATE;
        }
        // First poll runs 5 seconds after setup, then 30 seconds after each poll ends. The lambda
        // reads the conversationType field on every run.
        mScheduledExecutorService.scheduleWithFixedDelay(() -> {
            getHistoryChat(conversationType);
        }, 5, 30, TimeUnit.SECONDS);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the states whenever the fragment returns to the foreground, in addition to the
        // timed polls.
        getHistoryChat(conversationType);
    }

    /**
     * Builds one id per conversation, in list order, and sends them with the stored userId in a
     * single request. A null list sends nothing, and an empty list sends an empty array.
     */
    private void getPatientIdList(List<Conversation> list) {
        List<String> userIds = new ArrayList<>();
        if (list == null) return;
        for (Conversation conversation : list) {
            // A private chat's target is the patient; a group's target is the group, not a user.
            userIds.add(conversation.getConversationType() == Conversation.ConversationType.PRIVATE
                    ? conversation.getTargetId() : conversation.getSenderUserId());
        }
        String[] ids = userIds.toArray(new String[0]);
        presenter.getPatientStatusList(new PatientConsultStatusReq(SharePreUtil.getString(getActivity(), "userId"), ids));
    }

    @Override
    public ChatHistoryPresenter initPresenter() {
        return new ChatHistoryPresenter(this);
    }

    @Override
    public void getPatientStatusListSuceess(List<PatientConsultStatusRes> list) {
        adapterEx.refreshState(list);
    }

    /**
     * No thread mode is given, so this runs on whichever thread posted the event. It refetches the
     * event's message type rather than the polled one.
     */
    @Subscribe
    public void onEvent(NewMessageEvent event) {
        getHistoryChat(event.getMessageType());
    }

    /**
     * Delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewInterrogationEvent event) {
        getHistoryChat(event.getMessageType());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // shutdown stops further scheduled polls, and a poll already running is allowed to finish.
        if (null != mScheduledExecutorService && !mScheduledExecutorService.isShutdown())
            mScheduledExecutorService.shutdown();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Works through a callback. On error nothing is done, so the adapter keeps the states it
     * already had.
     */
    private void getHistoryChat(Conversation.ConversationType type) {
        RongIMClient.getInstance().getConversationList(
                new RongIMClient.ResultCallback<List<Conversation>>() {

                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        getPatientIdList(conversations);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                }
                , type);
    }


}
