package com.belretor.doctor.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.RecommendHistoryRes;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.GlideCircleTransform;

import me.nereo.multi_image_selector.utils.b;

public class RecommendHistoryAdapter extends BaseQuickAdapter<RecommendHistoryRes, d_2> {
    public RecommendHistoryAdapter() {
        super(R.layout.adapter_recommend_history);
    }

    @Override
    protected void convert(d_2 helper, RecommendHistoryRes item) {

        helper.a(R.id.tv_product_name, item.getProduct_name());
        helper.a(R.id.tv_product_sub_name, item.getProduct_efficacy());
        helper.a(R.id.tv_patient_name, item.getPatient_name());
        // Points are shown with a yuan-sign prefix. For example, 12 becomes "¥ 12".
        helper.a(R.id.tv_price, "¥ " + item.getPoints());

        TextView tv_time = (TextView) helper.e(R.id.tv_time);
        // The modified date is formatted through TimeUtil before display.
        tv_time.setText(TimeUtil.timeFormat(item.getModified_date()));

        ImageView iv_head = (ImageView) helper.e(R.id.iv_patient_head);
        ImageView iv_product_img = (ImageView) helper.e(R.id.iv_product_img);

        // The patient avatar falls back to the default male head drawable and is cropped to a
        // circle. The product image uses the load-failure drawable.
        b.c(mContext).c(item.getPatient_pic()).a(R.drawable.ic_head_fans_default_man).a(new GlideCircleTransform(mContext)).a(iv_head);
        b.c(mContext).c(item.getProduct_pic()).a(R.drawable.ic_loadding_fail_two).a(iv_product_img);

    }
}
