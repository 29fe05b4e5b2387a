/*
 * Draws an OtcDrugMessage as a card with the left bubble, set once in newView because this
 * provider never changes it per message. bindView parses content with Gson into OtcDrugBean to
 * show a fixed title and the order id. A tap parses content again and posts the OtcDrugBean itself
 * on the default EventBus, so subscribers must listen for that bean type.
 */
package com.belretor.doctor.widget.rong.otcdrug;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belretor.doctor.R;
import com.belretor.doctor.bean.OtcDrugBean;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a patient's OTC drug purchase; a tap opens the purchase for the chat screen to show.
 */
@ProviderTag(messageContent = OtcDrugMessage.class, showProgress = true, showPortrait = true,
        showReadState = true, centerInHorizontal = false)
public class OtcDrugMessageProvider extends IContainerItemProvider.MessageProvider<OtcDrugMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_talk_layout, null);
        view.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        return view;
    }

    @Override
    public void bindView(View view, int i, OtcDrugMessage message, UIMessage uiMessage) {
        // TextUtils.isEmpty treats null and an empty string alike, which covers both a failed
        // decode and a missing content key.
        if (!TextUtils.isEmpty(message.getContent())) {
            OtcDrugBean bean = new Gson().fromJson(message.getContent(), OtcDrugBean.class);
            ((TextView) view.findViewById(R.id.tv_title)).setText("购药信息");
            ((TextView) view.findViewById(R.id.tv_desc)).setText("订单号:" + bean.getOrderId());
        } else {
            ((TextView) view.findViewById(R.id.tv_title)).setText("");
            ((TextView) view.findViewById(R.id.tv_desc)).setText("");
        }
    }

    @Override
    public Spannable getContentSummary(OtcDrugMessage message) {
        return new SpannableString("购药信息");
    }

    @Override
    public void onItemClick(View view, int i, OtcDrugMessage message, UIMessage uiMessage) {
        if (!TextUtils.isEmpty(message.getContent())) {
            // Parses afresh on every tap instead of keeping a bean on the message. Nothing is
            // posted when content is empty.
            EventBus.getDefault().post(new Gson().fromJson(message.getContent(), OtcDrugBean.class));
        }
    }
}
