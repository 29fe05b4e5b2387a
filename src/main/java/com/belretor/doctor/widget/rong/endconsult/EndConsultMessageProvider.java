/*
 * Shows EndConsultMessage as a centred notice without avatar, progress or read state. The message
 * content is the text in the chat and also the conversation summary, and tapping it does nothing.
 */
package com.belretor.doctor.widget.rong.endconsult;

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
 * Shows the end of the consultation as a notice in the middle of the chat.
 */
@ProviderTag(messageContent = EndConsultMessage.class, showProgress = false, showPortrait = false,
        showReadState = false, centerInHorizontal = true)
public class EndConsultMessageProvider extends IContainerItemProvider.MessageProvider<EndConsultMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // The notice layout must contain tv_content, which bindView fills.
        return LayoutInflater.from(context).inflate(R.layout.notice_talk_layout, null);
    }

    @Override
    public void bindView(View view, int i, EndConsultMessage message, UIMessage uiMessage) {
        ((TextView) view.findViewById(R.id.tv_content)).setText(message.getContent());
    }

    @Override
    public Spannable getContentSummary(EndConsultMessage message) {
        // The summary is the notice text itself, for example the default text set by
        // EndConsultMessage.obtain.
        return new SpannableString(message.getContent());
    }

    @Override
    public void onItemClick(View view, int i, EndConsultMessage message, UIMessage uiMessage) {

    }
}
