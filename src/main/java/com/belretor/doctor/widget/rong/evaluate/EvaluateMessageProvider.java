/*
 * Renders every EvaluateMessage as a centred notice, without portrait, progress or read state,
 * using notice_talk_layout. Its tv_content always shows the same fixed label and never reads the
 * message's content. The conversation-list summary uses the same label, and a tap does nothing.
 */
package com.belretor.doctor.widget.rong.evaluate;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belretor.doctor.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Shows the evaluation invitation as a notice in the middle of the chat.
 */
@ProviderTag(messageContent = EvaluateMessage.class, showProgress = false, showPortrait = false,
        showReadState = false, centerInHorizontal = true)
public class EvaluateMessageProvider extends IContainerItemProvider.MessageProvider<EvaluateMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // With a null root, the inflated view is not attached to any parent here and the layout's
        // root params are not resolved against one.
        return LayoutInflater.from(context).inflate(R.layout.notice_talk_layout, null);
    }

    @Override
    public void bindView(View view, int i, EvaluateMessage message, UIMessage uiMessage) {
        ((TextView) view.findViewById(R.id.tv_content)).setText("问诊评价");
    }

    @Override
    public Spannable getContentSummary(EvaluateMessage message) {
        return new SpannableString("问诊评价");
    }

    @Override
    public void onItemClick(View view, int i, EvaluateMessage message, UIMessage uiMessage) {

    }
}
