/*
 * Renders the app:RecipDetailInfo message in the chat list. Each bind, summary and click reparses
 * the message's JSON content into a RecipDetailBean through parseBean, which turns malformed JSON
 * into null. bindView picks a left or right bubble by direction and fills three text lines.
 * getContentSummary uses the title, and a click posts the parsed bean itself on the default
 * EventBus.
 */
package com.belretor.doctor.widget.rong.recipdetail;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belretor.doctor.R;
import com.belretor.doctor.bean.RecipDetailBean;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers this provider for RecipDetailMessage, showing portrait, send progress and read state,
 * with the bubble kept to its side rather than centred.
 */
@ProviderTag(messageContent = RecipDetailMessage.class,showProgress = true,showPortrait = true,
        showReadState = true,centerInHorizontal = false)
public class RecipDetailMessageProvider extends IContainerItemProvider.MessageProvider<RecipDetailMessage> {

    /**
     * Has no fields, so bindView looks up its text views again on every call.
     */
    class ViewHolder {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.recip_detail_layout, null);

        ViewHolder holder = new ViewHolder();
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, RecipDetailMessage recipDetailMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();

        // Sent messages get the right-hand bubble and received ones the left.
        if(uiMessage.getMessageDirection() == Message.MessageDirection.SEND){
            view.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        }else {
            view.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        String content = recipDetailMessage.getContent();
        // Null, empty or unparseable content clears the texts of a recycled view.
        RecipDetailBean params = TextUtils.isEmpty(content) ? null : parseBean(content);
        if(params != null) {
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvSubTitle = view.findViewById(R.id.tv_sub_title);
            TextView tvSSubTitle = view.findViewById(R.id.tv_ssub_title);

            tvTitle.setText(params.getTitle());
            tvSubTitle.setText(params.getSubTitle());
            tvSSubTitle.setText(params.getSsubTitle());
        } else {
            ((TextView) view.findViewById(R.id.tv_title)).setText("");
            ((TextView) view.findViewById(R.id.tv_sub_title)).setText("");
            ((TextView) view.findViewById(R.id.tv_ssub_title)).setText("");
        }

    }

    /**
     * Returns null when content is empty, unparseable or has no title; otherwise the bean's title is the summary text.
     */
    @Override
    public Spannable getContentSummary(RecipDetailMessage recipDetailMessage) {
        String content = recipDetailMessage.getContent();
        Spannable spannable = null;
        // Uses the same parse path as bindView, so the summary and the bound view agree on which
        // contents are readable.
        RecipDetailBean params = TextUtils.isEmpty(content) ? null : parseBean(content);
        if(params != null && params.getTitle() != null) {
           spannable = new SpannableString(params.getTitle());
        }

        return spannable;
    }

    /**
     * Catches only Gson's parse failures, so malformed JSON yields null instead of an exception
     * reaching the list.
     */
    private RecipDetailBean parseBean(String content) {
        try {
            return new Gson().fromJson(content, RecipDetailBean.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Reparses on each click; nothing is posted when content is empty or malformed.
     */
    @Override
    public void onItemClick(View view, int i, RecipDetailMessage recipDetailMessage, UIMessage uiMessage) {
        String content = recipDetailMessage.getContent();
        RecipDetailBean params = TextUtils.isEmpty(content) ? null : parseBean(content);
        if(params != null) {
            // Subscribers receive the RecipDetailBean instance itself, not a wrapper event.
            EventBus.getDefault().post(params);
        }
    }

    @Override
    public void onItemLongClick(View view, int i, RecipDetailMessage recipDetailMessage, UIMessage uiMessage) {

    }
}
