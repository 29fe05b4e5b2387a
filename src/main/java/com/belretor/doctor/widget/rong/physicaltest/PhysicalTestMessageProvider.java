/*
 * Shows PhysicalTestMessage rows in a conversation and reacts to taps on them. newView inflates
 * the row layout. bindView parses the message's JSON content into a PhysicalTestBean, then picks
 * an icon and a caption from its result. getContentSummary gives a fixed preview text. onItemClick
 * parses the content again and posts the bean on the default EventBus, where any subscriber for
 * PhysicalTestBean receives it. Nothing is cached between calls, so each bind or tap pays for a
 * fresh Gson parse.
 */
package com.belretor.doctor.widget.rong.physicaltest;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belretor.doctor.R;
import com.belretor.doctor.bean.PhysicalTestBean;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers this provider for PhysicalTestMessage. The row shows send progress, read state and the
 * portrait, and the bubble sits on its sender's side rather than centred.
 */
@ProviderTag(messageContent = PhysicalTestMessage.class,showProgress = true,showReadState = true,showPortrait = true,centerInHorizontal = false)
public class PhysicalTestMessageProvider extends IContainerItemProvider.MessageProvider<PhysicalTestMessage> {
    /**
     * Holds no views, so bindView looks up the image and text with findViewById on every bind.
     */
    class ViewHolder {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent, so the layout params on the XML root are not applied when the
        // view is created.
        View view = LayoutInflater.from(context).inflate(R.layout.physical_test_talk_layout, null);
        ViewHolder holder = new ViewHolder();
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int i, PhysicalTestMessage physicalTestMessage, UIMessage message) {
        ImageView iv = (ImageView) v.findViewById(R.id.iv);
        TextView textView= (TextView) v.findViewById(R.id.tv_desc);
        String content = physicalTestMessage.getContent();
        // Empty or null content clears the recycled view's image and text.
        if (!TextUtils.isEmpty(content)) {
            // Gson throws JsonSyntaxException here if content is not JSON that matches the bean.
            PhysicalTestBean bean=new Gson().fromJson(content,PhysicalTestBean.class);

            // Each of the nine accepted result strings selects its own drawable. A result outside
            // this set, including null, sets no image in this branch.
            String result = bean.getResult();
            if("平和质".equals(result)){
                iv.setImageResource(R.drawable.ic_physical_9);
            }else if("阳虚质".equals(result)){
                iv.setImageResource(R.drawable.ic_physical_1);
            }else if("阴虚质".equals(result)){
                iv.setImageResource(R.drawable.ic_physical_3);
            }else if("气虚质".equals(result)){
                iv.setImageResource(R.drawable.ic_physical_4);
            }else if("痰湿质".equals(result)){
                iv.setImageResource(R.drawable.ic_physical_6);
            }else if("湿热质".equals(result)){
                iv.setImageResource(R.drawable.ic_physical_8);
            }else if("血瘀质".equals(result)){
                iv.setImageResource(R.drawable.ic_physical_2);
            }else if("特禀质".equals(result)){
                iv.setImageResource(R.drawable.ic_physical_7);
            }else if("气郁质".equals(result)){
                iv.setImageResource(R.drawable.ic_physical_5);
            }

            // The caption puts the result string inside the brackets whether or not an icon
            // matched above.
            textView.setText("经过中医体质综合评测，我的体质为【"+bean.getResult()+"】");
        } else {
            iv.setImageDrawable(null);
            textView.setText("");
        }


    }

    @Override
    public Spannable getContentSummary(PhysicalTestMessage physicalTestMessage) {
        // The preview text is the same for every message of this type and does not depend on
        // content.
        return new SpannableString("体质测试");
    }

    @Override
    public void onItemClick(View view, int i, PhysicalTestMessage physicalTestMessage, UIMessage message) {
        String content = physicalTestMessage.getContent();
        // With empty or null content nothing is posted, so EventBus subscribers only ever receive
        // a parsed bean.
        if (!TextUtils.isEmpty(content)) {
            PhysicalTestBean bean=new Gson().fromJson(content,PhysicalTestBean.class);
            EventBus.getDefault().post(bean);
        }
    }

    @Override
    public void onItemLongClick(View view, int i, PhysicalTestMessage physicalTestMessage, UIMessage message) {
    }
}
