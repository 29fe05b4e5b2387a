/*
 * Stand-in for RongCloud IM (not served): the conversation list, a plain list of the conversations
 * of the types named in its rong://<package>/conversationlist?<type>=false uri (all types without
 * one), the most recent first. It reloads while shown whenever the client's data changes; a tap
 * opens the conversation unless the ConversationListBehaviorListener handles it.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private ConversationListAdapter adapter;
    private Uri uri;
    private final Runnable refresher = this::refresh;

    /** The adapter used when none was set. */
    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = onResolveAdapter(inflater.getContext());
        }
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation conversation = adapter.getItem(position);
            RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
            if (listener == null || !listener.onConversationClick(view.getContext(), view, conversation)) {
                RongIM.getInstance().startConversation(view.getContext(), conversation.getConversationType(),
                        conversation.getConversationTargetId(), conversation.getUIConversationTitle());
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
            return listener != null && listener.onConversationLongClick(view.getContext(), view, adapter.getItem(position));
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addChangeListener(refresher);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.getInstance().removeChangeListener(refresher);
    }

    private void refresh() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri == null || uri.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<UIConversation> list = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    list.add(toUIConversation(conversation));
                }
                adapter.setConversations(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                adapter.setConversations(new ArrayList<>());
            }
        }, types.toArray(new Conversation.ConversationType[0]));
    }

    private UIConversation toUIConversation(Conversation conversation) {
        RongContext rong = RongContext.getInstance();
        String id = conversation.getTargetId();
        String title = null;
        Uri icon = null;
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = rong.getGroupInfoFromCache(id);
            if (group != null) {
                title = group.getName();
                icon = group.getPortraitUri();
            }
        } else {
            UserInfo user = rong.getUserInfoFromCache(id);
            if (user != null) {
                title = user.getName();
                icon = user.getPortraitUri();
            }
        }
        if (title == null) {
            title = rong.getConversationTitle(id) != null ? rong.getConversationTitle(id) : id;
        }
        return new UIConversation(conversation, title, icon, summary(conversation.getLatestMessage()));
    }

    private static Spannable summary(MessageContent content) {
        IContainerItemProvider.MessageProvider<MessageContent> provider =
                RongContext.getInstance().getMessageTemplate(content.getClass());
        Spannable text = provider != null ? provider.getContentSummary(content) : null;
        if (text != null) {
            return text;
        }
        if (content instanceof TextMessage) {
            return new SpannableString(String.valueOf(((TextMessage) content).getContent()));
        }
        return new SpannableString(content instanceof ImageMessage ? "[图片]" : "");
    }
}
