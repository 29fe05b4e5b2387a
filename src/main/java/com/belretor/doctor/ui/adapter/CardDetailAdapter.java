package com.belretor.doctor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CardRecommendListRes;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.GlideCircleTransform;

import me.nereo.multi_image_selector.utils.b;

/**
 * Binds one recommendation under a card detail; the avatar falls back to the default doctor head.
 */
public class CardDetailAdapter extends BaseQuickAdapter<CardRecommendListRes, d_2> {
    public CardDetailAdapter() {
        super(R.layout.adapter_card_detail_recommend);
    }

    @Override
    protected void convert(d_2 helper, CardRecommendListRes item) {
        final ImageView ivAvatar = helper.e(R.id.iv_avatar);
        b.c(mContext).c(item.getAvatar()).a(R.drawable.ic_doctor_default_head).i().a(new GlideCircleTransform(mContext)).d(true).a(ivAvatar);
        helper.a(R.id.tv_real_name, item.getReal_name());
        helper.a(R.id.tv_content, item.getRcontents());
        TextView tv_date = helper.e(R.id.tv_date);
        // The date is rendered through TimeUtil.getChatTime with its first flag set to true.
        tv_date.setText(TimeUtil.getChatTime(true,item.getRtime()));
    }
}
