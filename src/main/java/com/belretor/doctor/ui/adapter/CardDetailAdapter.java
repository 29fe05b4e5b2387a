/*
 * Fills each recommendation row with a circular avatar, the author's real name, the text, and a
 * chat-style time formatted by TimeUtil.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CardRecommendListRes;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.GlideCircleTransform;

import com.bumptech.glide.Glide;

public class CardDetailAdapter extends BaseQuickAdapter<CardRecommendListRes, BaseViewHolder> {
    public CardDetailAdapter() {
        super(R.layout.adapter_card_detail_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardRecommendListRes item) {
        final ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // dontAnimate drops the transition on recycled rows, and GlideCircleTransform crops to a
        // circle. skipMemoryCache keeps the result out of Glide's memory cache, so each bind loads
        // it again from disk or network.
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.drawable.ic_doctor_default_head).dontAnimate().transform(new GlideCircleTransform(mContext)).skipMemoryCache(true).into(ivAvatar);
        helper.setText(R.id.tv_real_name, item.getReal_name());
        helper.setText(R.id.tv_content, item.getRcontents());
        TextView tv_date = helper.getView(R.id.tv_date);
        tv_date.setText(TimeUtil.getChatTime(true,item.getRtime()));
    }
}
