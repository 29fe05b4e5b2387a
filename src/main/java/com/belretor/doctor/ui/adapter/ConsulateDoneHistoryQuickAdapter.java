/*
 * Lists finished consultations with a circular patient avatar, the name, and a preview of the last
 * message. The preview decodes the message content as JSON into MessageContent. For dialectical
 * prescription and drug recommendation messages the inner content is itself JSON, and the decoded
 * object's description is shown. Any other class shows the inner content text directly.
 * delayEnableLoadMore pauses load-more for 50 ms.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.belretor.doctor.R;
import com.belretor.doctor.bean.DialecticalBean;
import com.belretor.doctor.bean.RecommendDrugBean;
import com.belretor.doctor.model.res.GetConsultsRst;
import com.belretor.doctor.widget.GlideCircleTransform;

import java.io.Serializable;

import com.bumptech.glide.Glide;

public class ConsulateDoneHistoryQuickAdapter extends BaseQuickAdapter<GetConsultsRst.Data, BaseViewHolder> {

    public ConsulateDoneHistoryQuickAdapter() {
        super(R.layout.item_consulate_done_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetConsultsRst.Data item) {
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // The avatar loads with the view's own context and a circle crop, and with no transition
        // so recycled rows do not fade.
        Glide.with(iv_avatar.getContext())
                .load(item.getPhotopath())
                .placeholder(R.drawable.ic_head_fans_default_man)
                .dontAnimate()
                .transform(new GlideCircleTransform(iv_avatar.getContext()))
                .into(iv_avatar);
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getName());

        TextView tv_message = helper.getView(R.id.tv_message);
        // Without a message the preview text is cleared, so a recycled row does not show
        // an earlier row's preview.
        tv_message.setText("");
        if (item.getMessage() != null) {
            Gson gson = new Gson();
            // Gson returns null for null or empty content, which leaves the preview blank.
            // Malformed JSON makes fromJson throw JsonSyntaxException, and nothing here catches
            // it.
            MessageContent messageContent = gson.fromJson(item.getMessage().getContent(), MessageContent.class);
            if (messageContent != null) {
                // Only these two class names treat the inner content as JSON. Each one falls back
                // to the raw inner text when that text is empty or decodes to null.
                if ("app:dialecticalPresc".equals(item.getMessage().getClassname())) {
                    if (!TextUtils.isEmpty(messageContent.getContent())) {
                        DialecticalBean dialecticalBean = new Gson().fromJson(messageContent.getContent(), DialecticalBean.class);
                        if (dialecticalBean != null) {
                            tv_message.setText(dialecticalBean.getDescription());
                        } else {
                            tv_message.setText(messageContent.getContent());
                        }
                    } else {
                        tv_message.setText(messageContent.getContent());
                    }
                } else if ("app:recommendDrug".equals(item.getMessage().getClassname())) {
                    if (!TextUtils.isEmpty(messageContent.getContent())) {
                        RecommendDrugBean recommendDrugBean = new Gson().fromJson(messageContent.getContent(), RecommendDrugBean.class);
                        if (recommendDrugBean != null) {
                            tv_message.setText(recommendDrugBean.getDescription());
                        } else {
                            tv_message.setText(messageContent.getContent());
                        }
                    } else {
                        tv_message.setText(messageContent.getContent());
                    }
                } else {
                    tv_message.setText(messageContent.getContent());
                }
            }
        }

    }

    /**
     * Gson matches JSON keys to field names, so this reads the keys "content" and "Extra" with
     * that exact case. The preview uses only content.
     */
    private class MessageContent implements Serializable {
        private String content;
        private String Extra;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExtra() {
            return Extra;
        }

        public void setExtra(String extra) {
            Extra = extra;
        }
    }

    /**
     * 延迟 enableLoadMore
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);

        RecyclerView rv = getRecyclerView();
        if (rv != null) {
            rv.postDelayed(() -> {
                setEnableLoadMore(true);
            }, 50);
        }
    }

}
