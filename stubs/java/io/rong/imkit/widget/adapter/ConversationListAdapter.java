/*
 * Stand-in for RongCloud IM (not served): the conversation list's adapter. A subclass draws its own
 * rows through newView and bindView; this one shows the title, the summary and the unread count.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imkit.model.UIConversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIConversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the shown conversations. */
    public void setConversations(List<UIConversation> list) {
        conversations.clear();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        return new TextView(context);
    }

    public void bindView(View view, int position, UIConversation conversation) {
        String unread = conversation.getUnReadMessageCount() > 0 ? " (" + conversation.getUnReadMessageCount() + ")" : "";
        ((TextView) view).setText(conversation.getUIConversationTitle() + unread + "\n" + conversation.getConversationContent());
    }
}
