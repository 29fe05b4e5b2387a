/*
 * Draws DialecticalSheetMessage bubbles and handles taps on them. bindView picks a bubble
 * background from the message direction. It then parses content into a DialecticalBean and
 * switches between two panels: a "pending" layout (rlStatusNo) and a "confirmed" layout
 * (rlStatusYes). getContentSummary builds the list preview from the same bean. onItemClick posts a
 * TalkEventForDialectical carrying the order id on EventBus for a subscriber to act on.
 */
package com.belretor.doctor.widget.rong.dialectical;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belretor.doctor.R;
import com.belretor.doctor.bean.DialecticalBean;
import com.belretor.doctor.event.TalkEventForDialectical;
import com.belretor.doctor.utils.StringUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * The bubble shows portrait, read state and send progress, and sits on the sender's side.
 */
@ProviderTag(messageContent = DialecticalSheetMessage.class, showReadState = true,showPortrait=true,centerInHorizontal =false,showProgress =true )
public class DialecticalMessageProvider extends IContainerItemProvider.MessageProvider<DialecticalSheetMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {

        // Inflated without a parent; ViewHolder is empty, and bindView looks up all views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dialectical_talk_layout, null);

        ViewHolder viewHolder = new ViewHolder();

        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View view, int i, DialecticalSheetMessage dialecticalSheetMessage, UIMessage uiMessage) {
        // Outgoing messages get the right-hand bubble, and everything else the left-hand one.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            // bg right
            view.setBackgroundResource(R.drawable.rc_ic_bubble_right_w);
        } else { // bg left
            view.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        String content = dialecticalSheetMessage.getContent();

        ImageView ivStatus = (ImageView) view.findViewById(R.id.iv_status);
        ImageView ivStatusRole = (ImageView) view.findViewById(R.id.iv_status_role);

        RelativeLayout rlStatusNo = (RelativeLayout) view.findViewById(R.id.rl_status_no);
        RelativeLayout rlStatusYes = (RelativeLayout) view.findViewById(R.id.rl_status_yes);

        TextView tvDescYes = (TextView) view.findViewById(R.id.tv_desc_yes);
        TextView tvDescNo = (TextView) view.findViewById(R.id.tv_desc_no);

        // Empty content hides both panels.
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            DialecticalBean bean = gson.fromJson(content, DialecticalBean.class);

            // Role 2 always uses the pending panel with the role icon, whatever the status. The
            // text is the message when type is non-empty, otherwise the description.
            if (bean.getRole() == 2) {
                rlStatusNo.setVisibility(View.VISIBLE);
                rlStatusYes.setVisibility(View.GONE);
                ivStatus.setVisibility(View.GONE);
                ivStatusRole.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(bean.getType())) {
                    tvDescNo.setText(bean.getMessage());
                } else {
                    tvDescNo.setText(bean.getDescription());
                }
            } else {
                // Status is compared as the string "1". DialecticalSheetMessage.obtain stores its
                // prescNo argument in status, so that value decides confirmed versus pending here.
                if ("1".equals(bean.getStatus())) {
                    // 已确认,展示绿色控件,不能点击
                    rlStatusNo.setVisibility(View.GONE);
                    rlStatusYes.setVisibility(View.VISIBLE);
                    // In the confirmed panel the fixed text replaces any message or description
                    // from the bean.
                    tvDescYes.setText("患者已确认了您开出的调理处方");
                } else {
                    // 待接诊
                    rlStatusNo.setVisibility(View.VISIBLE);
                    rlStatusYes.setVisibility(View.GONE);
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatusRole.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(bean.getType())) {
                        tvDescNo.setText(bean.getMessage());
                    } else {
                        tvDescNo.setText(bean.getDescription());
                    }
                }
            }
        } else {
            rlStatusNo.setVisibility(View.GONE);
            rlStatusYes.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(DialecticalSheetMessage dialecticalSheetMessage) {
        // The summary prefers message whenever it is non-empty. This differs from bindView, which
        // chooses by type. It returns null when content is empty or both texts are empty.
        String content = dialecticalSheetMessage.getContent();

        if (!TextUtils.isEmpty(content)) {
            DialecticalBean bean;
            Gson gson = new Gson();
            bean = gson.fromJson(content, DialecticalBean.class);

            if (bean != null) {
                String message = "";
                if (!StringUtils.isEmpty(bean.getMessage())) {
                    message = bean.getMessage();
                } else {
                    message = bean.getDescription();
                }

                if (bean != null && !TextUtils.isEmpty(message)) {
                    return new SpannableString(message);
                }
            }
        }
        return null;
    }

    @Override
    public void onItemClick(View view, int i, DialecticalSheetMessage dialecticalSheetMessage, UIMessage uiMessage) {
        // Nothing happens for empty content. Otherwise only the order id travels with the event.
        String content = dialecticalSheetMessage.getContent();

        if (!TextUtils.isEmpty(content)) {
            DialecticalBean bean;
            Gson gson = new Gson();
            bean = gson.fromJson(content, DialecticalBean.class);

            // 更新处方消息详情接口, 发事件
            TalkEventForDialectical event = new TalkEventForDialectical();
            event.setOrderId(bean.getOrderId());
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onItemLongClick(View view, int i, DialecticalSheetMessage dialecticalSheetMessage, UIMessage uiMessage) {

    }

    /**
     * Carries no fields; newView only attaches it as the view tag.
     */
    class ViewHolder {

    }
}
