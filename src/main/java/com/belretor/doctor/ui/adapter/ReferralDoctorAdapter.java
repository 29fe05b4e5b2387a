/*
 * Binds recommended doctors into rows with a round avatar, name, title, department, expertise, and
 * counts of reviews and patients served. The recommend button in each row reports taps as a child
 * click.
 */
package com.belretor.doctor.ui.adapter;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.RecommendDoctorRes;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.widget.GlideCircleTransform;

import com.bumptech.glide.Glide;

public class ReferralDoctorAdapter extends BaseQuickAdapter<RecommendDoctorRes.RecommendDoctorList, BaseViewHolder> {


    public ReferralDoctorAdapter() {
        super(R.layout.adapter_referral_doctor);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendDoctorRes.RecommendDoctorList item) {

        ImageView imageView = (ImageView) helper.getView(R.id.iv_head);
        // dontAnimate stops the fade-in, the circle transform crops the avatar, and the default
        // doctor head shows while loading.
        Glide.with(mContext).load(item.getAvatar()).placeholder(R.drawable.ic_doctor_default_head).dontAnimate().transform(new GlideCircleTransform(mContext)).into(imageView);

        helper.setText(R.id.tv_name, item.getReal_name());
        helper.setText(R.id.tv_doctor_title, item.getTitle_name());
        helper.setText(R.id.tv_doctor_depart, item.getDepart_name());

        TextView viewById = (TextView) helper.getView(R.id.tv_evaluate_num);
        // Html.fromHtml colours only the count; for example 12 renders as 评价12条 with 12 in
        // #308dff.
        viewById.setText(Html.fromHtml("评价<font color='#308dff'>" + item.getCommentsnum() + "</font>条"));

        TextView viewById1 = (TextView) helper.getView(R.id.tv_service_num);
        viewById1.setText(Html.fromHtml("服务患者数<font color='#308dff'>" + item.getConsultnum() + "</font>"));

        // An empty expertise value shows 无 instead of a blank field.
        if (StringUtils.isEmpty(item.getExpert())) {
            helper.setText(R.id.tv_expert, "无");
        } else {
            helper.setText(R.id.tv_expert, item.getExpert());
        }
        // Taps are handled by the listener given to setOnItemChildClickListener.
        helper.addOnClickListener(R.id.tv_recommend);
    }
}
