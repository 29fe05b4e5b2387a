/*
 * Shows PulseMessage rows and forwards taps. newView inflates the row and caches four text views
 * in a ViewHolder tag. bindView takes that holder from the tag, so it requires newView to have
 * built the view. bindView parses content into a PulseBean and fills constitution, viscera, heart
 * rate and time. A tap parses the content again and posts the bean on the default EventBus to any
 * subscriber for PulseBean. The preview summary is a fixed string.
 */
package com.belretor.doctor.widget.rong.pulse;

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
import com.belretor.doctor.bean.PulseBean;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * The row shows progress, read state and the portrait, and is aligned to its sender's side rather
 * than centred.
 */
@ProviderTag(messageContent = PulseMessage.class,showProgress = true,showReadState = true,showPortrait = true,centerInHorizontal = false)
public class PulseMessageProvider extends IContainerItemProvider.MessageProvider<PulseMessage> {
    /**
     * Filled once in newView so each bind avoids findViewById.
     */
    class ViewHolder {
        private TextView tvConstitution;
        private TextView tvViscera;
        private TextView tvHeartRate;
        private TextView tvTime;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.pulse_talk_layout, null);
        ViewHolder holder = new ViewHolder();
        holder.tvConstitution = (TextView) view.findViewById(R.id.tv_constitution);
        holder.tvViscera = (TextView) view.findViewById(R.id.tv_visceara);
        holder.tvHeartRate = (TextView) view.findViewById(R.id.tv_heart_rate);
        holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int i, PulseMessage pulseMessage, UIMessage message) {
        String content = pulseMessage.getContent();
        // Empty content clears the recycled row so no previous message's values remain.
        if (!TextUtils.isEmpty(content)) {
            PulseBean bean = new Gson().fromJson(content,PulseBean.class);

            // The cast relies on the tag set in newView. A view inflated elsewhere would fail
            // here.
            ViewHolder holder = (ViewHolder) v.getTag();
            holder.tvConstitution.setText(bean.getConstitutionJudgment());
            holder.tvViscera.setText(bean.getVisceraJudgment());
            // A fixed label is put before the heart rate value, while the other three fields are
            // shown as the bean returns them.
            holder.tvHeartRate.setText("平均心率:"+bean.getHeartRate());
            holder.tvTime.setText(bean.getTime());

        } else {
            ViewHolder holder = (ViewHolder) v.getTag();
            holder.tvConstitution.setText(null);
            holder.tvViscera.setText(null);
            holder.tvHeartRate.setText(null);
            holder.tvTime.setText(null);
        }


    }

    @Override
    public Spannable getContentSummary(PulseMessage pulseMessage) {

        // The same preview text for every pulse message, whatever its content.
        return new SpannableString("脉诊仪体质报告");
    }

    @Override
    public void onItemClick(View view, int i, PulseMessage pulseMessage, final UIMessage message) {
        String content = pulseMessage.getContent();
        // Nothing is posted for empty content, so subscribers never get an event without a parsed
        // bean.
        if (!TextUtils.isEmpty(content)) {
            PulseBean bean=new Gson().fromJson(content,PulseBean.class);

            EventBus.getDefault().post(bean);

        }

    }

    @Override
    public void onItemLongClick(View view, int i, PulseMessage pulseMessage, UIMessage message) {
    }
}
