/*
 * Shows DrugstorePatientMessage in the chat list as a left-bubble card. The card holds the
 * patient's name and a line of gender, age and phone, parsed from the content JSON. The
 * conversation list gets a fixed summary. A tap parses the same JSON again and posts the resulting
 * WebPatientBean on the default EventBus, so subscribers for that type receive it.
 */
package com.belretor.doctor.widget.rong.drugstorepatient;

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
import com.belretor.doctor.bean.WebPatientBean;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a drugstore's patient card; a tap hands the patient to the chat screen to prescribe for.
 */
@ProviderTag(messageContent = DrugstorePatientMessage.class, showProgress = true, showPortrait = true,
        showReadState = true, centerInHorizontal = false)
public class DrugstorePatientMessageProvider extends IContainerItemProvider.MessageProvider<DrugstorePatientMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.card_talk_layout, null);
        // Uses the incoming-bubble background for every message of this type, whichever side sent
        // it.
        view.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        return view;
    }

    @Override
    public void bindView(View view, int i, DrugstorePatientMessage message, UIMessage uiMessage) {
        // Empty content clears both text fields, so a reused item view doesn't keep showing the
        // previous card.
        if (!TextUtils.isEmpty(message.getContent())) {
            // The content must be WebPatientBean JSON; it is parsed again on every bind.
            WebPatientBean bean = new Gson().fromJson(message.getContent(), WebPatientBean.class);
            ((TextView) view.findViewById(R.id.tv_title)).setText(bean.getName());
            ((TextView) view.findViewById(R.id.tv_desc)).setText(bean.getGender() + "  " + bean.getAge() + "岁  " + bean.getTelephone());
        } else {
            ((TextView) view.findViewById(R.id.tv_title)).setText("");
            ((TextView) view.findViewById(R.id.tv_desc)).setText("");
        }
    }

    @Override
    public Spannable getContentSummary(DrugstorePatientMessage message) {
        // Fixed summary text, so the patient's details never appear in the conversation list.
        return new SpannableString("药店患者信息");
    }

    @Override
    public void onItemClick(View view, int i, DrugstorePatientMessage message, UIMessage uiMessage) {
        if (!TextUtils.isEmpty(message.getContent())) {
            // Each tap posts a freshly parsed bean; empty content posts nothing.
            EventBus.getDefault().post(new Gson().fromJson(message.getContent(), WebPatientBean.class));
        }
    }
}
