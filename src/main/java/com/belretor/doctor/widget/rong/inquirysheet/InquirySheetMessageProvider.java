/*
 * Draws an InquirySheetMessage as a card whose bubble side, description and tap action all depend
 * on the message direction. For a message the current user sent, bindView uses the right bubble
 * and a sent-and-preview text; for a received one it uses the left bubble and a filled-in-and-view
 * text. The title always comes from the message. onItemClick posts a FilledInInquirySheetTalkEvent
 * on the default EventBus: status 0 with the extra field for sent cards, and FILLED_IN_YES with
 * the id field for received ones.
 */
package com.belretor.doctor.widget.rong.inquirysheet;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belretor.doctor.R;
import com.belretor.doctor.event.FilledInInquirySheetTalkEvent;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows an inquiry sheet card. The doctor's own card is the sheet sent to be filled in; a card
 * from the patient is the filled-in sheet.
 */
@ProviderTag(messageContent = InquirySheetMessage.class, showProgress = true, showPortrait = true,
        showReadState = true, centerInHorizontal = false)
public class InquirySheetMessageProvider extends IContainerItemProvider.MessageProvider<InquirySheetMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.card_talk_layout, null);
    }

    @Override
    public void bindView(View view, int i, InquirySheetMessage inquirySheetMessage, UIMessage uiMessage) {
        // The background is set on every bind, so a recycled view that last showed the other
        // direction gets the right bubble.
        boolean sent = uiMessage.getMessageDirection() == Message.MessageDirection.SEND;
        view.setBackgroundResource(sent ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        ((TextView) view.findViewById(R.id.tv_title)).setText(inquirySheetMessage.getTitle());
        ((TextView) view.findViewById(R.id.tv_desc)).setText(sent ? "问诊单已发送，点击预览" : "患者已填写，点击查看");
    }

    @Override
    public Spannable getContentSummary(InquirySheetMessage inquirySheetMessage) {
        return new SpannableString("问诊单");
    }

    @Override
    public void onItemClick(View view, int i, InquirySheetMessage inquirySheetMessage, UIMessage uiMessage) {
        // Uses the same direction test as bindView, so what the card says matches what a tap
        // opens.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            // The sheet the card was made from.
            EventBus.getDefault().post(new FilledInInquirySheetTalkEvent(0, inquirySheetMessage.getExtra()));
        } else {
            // The patient's filled-in record.
            EventBus.getDefault().post(new FilledInInquirySheetTalkEvent(FilledInInquirySheetTalkEvent.FILLED_IN_YES,
                    inquirySheetMessage.getId()));
        }
    }
}
