/*
 * Binds recommendation history records into rows: product name and efficacy, patient name, points
 * with a currency sign, and a formatted modification time. The patient avatar and the product
 * image load through Glide with placeholders.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.RecommendHistoryRes;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.GlideCircleTransform;

import com.bumptech.glide.Glide;

public class RecommendHistoryAdapter extends BaseQuickAdapter<RecommendHistoryRes, BaseViewHolder> {
    public RecommendHistoryAdapter() {
        super(R.layout.adapter_recommend_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendHistoryRes item) {

        helper.setText(R.id.tv_product_name, item.getProduct_name());
        helper.setText(R.id.tv_product_sub_name, item.getProduct_efficacy());
        helper.setText(R.id.tv_patient_name, item.getPatient_name());
        // The points value is prefixed with ¥ and a space, for example 30 shows as ¥ 30, with no
        // number formatting.
        helper.setText(R.id.tv_price, "¥ " + item.getPoints());

        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        tv_time.setText(TimeUtil.timeFormat(item.getModified_date()));

        ImageView iv_head = (ImageView) helper.getView(R.id.iv_patient_head);
        ImageView iv_product_img = (ImageView) helper.getView(R.id.iv_product_img);

        // The avatar is cropped to a circle by GlideCircleTransform and shows the default head
        // image while loading; the product image uses the failure drawable as its placeholder.
        Glide.with(mContext).load(item.getPatient_pic()).placeholder(R.drawable.ic_head_fans_default_man).transform(new GlideCircleTransform(mContext)).into(iv_head);
        Glide.with(mContext).load(item.getProduct_pic()).placeholder(R.drawable.ic_loadding_fail_two).into(iv_product_img);

    }
}
