/*
 * Binds service evaluations into rows: a round avatar, user name, formatted time, text, a star
 * rating parsed from a string, and comma-separated labels laid out as tags. The activity passed in
 * is kept to inflate the tag views. delayEnableLoadMore pauses load-more paging for a moment.
 */
package com.belretor.doctor.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.ServiceEvaluateRes;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.GlideCircleTransform;
import com.belretor.doctor.widget.SimpleRatingBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.Glide;

/**
 * 服务评价列表
 */
public class ServiceEvaluateApdater extends BaseQuickAdapter<ServiceEvaluateRes, BaseViewHolder> {

    /**
     * Used only to get a LayoutInflater for the tag views in the flow layout.
     */
    private Activity context;

    public ServiceEvaluateApdater(Activity context) {
        super(R.layout.item_service_valuate);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceEvaluateRes item) {

        ImageView imageView = (ImageView) helper.getView(R.id.iv_head);
        // Glide is tied to the image view's context rather than to the stored activity.
        Glide.with(imageView.getContext())
                .load(item.getAvatar())
                .placeholder(R.drawable.ic_doctor_default_head).dontAnimate()
                .transform(new GlideCircleTransform(imageView.getContext()))
                .into(imageView);

        helper.setText(R.id.tv_name, item.getUsername());
        helper.setText(R.id.tv_time, TimeUtil.timeFormat(item.getCreate_time()));
        helper.setText(R.id.tv_content, item.getContent());

        SimpleRatingBar simpleRatingBar = (SimpleRatingBar) helper.getView(R.id.rating_bar);
        String star_num = item.getStar_num();
        // A blank or whitespace-only star count gives 0, and a fractional value is rounded to the
        // nearest whole star. A non-numeric value throws NumberFormatException, and a null value
        // throws NullPointerException.
        int num = TextUtils.isEmpty(star_num.trim())?0:Math.round(Float.parseFloat(star_num.trim()));
        simpleRatingBar.setRating(num);


        TagFlowLayout tagFlowLayout = (TagFlowLayout) helper.getView(R.id.tag);
        // Labels are split on commas without trimming, so a,b gives tags a and b. An empty string
        // gives one empty tag, split drops trailing empty pieces, and a null label throws.
        List<String> strings = Arrays.asList(item.getLabel_item().split(","));

        // A new tag adapter is set on every bind, so recycled rows show the current item's labels.
        tagFlowLayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<String>(strings) {

            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // Each tag is inflated without a parent, so the root layout params of the tag
                // layout are not applied.
                TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.item_evaluate_tag, null);
                tv.setText(o);
                return tv;
            }

        });

    }


    /**
     * Load-more stays off until a runnable posted on the attached RecyclerView turns it on 50 ms
     * later; without a RecyclerView it stays off.
     */
    public void delayEnableLoadMore(){
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null){
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }
}
