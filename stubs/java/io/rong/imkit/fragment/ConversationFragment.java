/*
 * Stand-in for RongCloud IM (not served): the conversation screen for the activity's
 * rong://<package>/conversation/<type>?targetId=.. uri: a plain list of the conversation's messages,
 * oldest first, each drawn by the provider registered for its type (text and images by this
 * screen), above the input bar (a RongExtension, with the app's id rc_extension). While shown, it
 * reloads on every change and marks the conversation read.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ConversationFragment extends Fragment {
    private final List<Message> messages = new ArrayList<>();
    private final Runnable refresher = this::refresh;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private RongExtension extension;
    private MessageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        Uri uri = getActivity().getIntent().getData();
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");

        RelativeLayout root = new RelativeLayout(context);
        extension = new RongExtension(context);
        int id = context.getResources().getIdentifier("rc_extension", "id", context.getPackageName());
        extension.setId(id != 0 ? id : View.generateViewId());
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(extension, barParams);

        ListView listView = new ListView(context);
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setStackFromBottom(true);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.ABOVE, extension.getId());
        root.addView(listView, listParams);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        extension.setConversation(this, conversationType, targetId);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        extension.onActivityPluginResult(requestCode, resultCode, data);
    }

    /** Closes the plugin panel if it is open; false lets the activity handle the back press. */
    public boolean onBackPressed() {
        return extension != null && extension.collapsePluginBoard();
    }

    private void refresh() {
        RongIMClient client = RongIMClient.getInstance();
        client.clearMessagesUnreadStatus(conversationType, targetId);
        client.getLatestMessages(conversationType, targetId, Integer.MAX_VALUE, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> latest) {
                messages.clear();
                messages.addAll(latest);
                Collections.reverse(messages);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                messages.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getMessageId();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            final Message message = getItem(position);
            final MessageContent content = message.getContent();
            final UIMessage uiMessage = UIMessage.obtain(message);
            final IContainerItemProvider.MessageProvider<MessageContent> provider =
                    RongContext.getInstance().getMessageTemplate(content.getClass());
            final RongIM.ConversationClickListener listener = RongContext.getInstance().getConversationClickListener();
            ProviderTag tag = provider == null ? null : provider.getClass().getAnnotation(ProviderTag.class);

            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(16, 8, 16, 8);
            row.setGravity(tag != null && tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL
                    : message.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);
            if (tag == null || tag.showPortrait()) {
                String sender = message.getSenderUserId();
                UserInfo found = RongContext.getInstance().getUserInfoFromCache(sender);
                final UserInfo user = found != null ? found : new UserInfo(sender, sender, null);
                TextView name = new TextView(context);
                name.setText(user.getName() != null ? user.getName() : sender);
                if (listener != null) {
                    name.setOnClickListener(v -> listener.onUserPortraitClick(context, conversationType, user, targetId));
                    name.setOnLongClickListener(v -> listener.onUserPortraitLongClick(context, conversationType, user, targetId));
                }
                row.addView(name);
            }

            View view;
            if (provider != null) {
                view = provider.newView(context, row);
                provider.bindView(view, position, content, uiMessage);
            } else if (content instanceof ImageMessage) {
                ImageView image = new ImageView(context);
                image.setAdjustViewBounds(true);
                image.setMaxHeight(400);
                image.setImageURI(((ImageMessage) content).getImageUri());
                view = image;
            } else {
                TextView text = new TextView(context);
                text.setText(content instanceof TextMessage ? ((TextMessage) content).getContent()
                        : "[" + message.getObjectName() + "]");
                view = text;
            }
            view.setOnClickListener(v -> {
                if ((listener == null || !listener.onMessageClick(context, v, message)) && provider != null) {
                    provider.onItemClick(v, position, content, uiMessage);
                }
            });
            view.setOnLongClickListener(v -> {
                if ((listener == null || !listener.onMessageLongClick(context, v, message)) && provider != null) {
                    provider.onItemLongClick(v, position, content, uiMessage);
                }
                return true;
            });
            row.addView(view);
            return row;
        }
    }
}
