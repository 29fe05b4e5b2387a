/*
 * Binds lecture video records to rows with preview image, circular author avatar, author name,
 * chat-style date, duration, formatted play count and an audio or video icon. delayEnableLoadMore
 * pauses the load-more footer briefly.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.ListPageDocVideoResultModel;
import com.belretor.doctor.utils.AppBusinessUtil;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.widget.GlideCircleTransform;

import com.bumptech.glide.Glide;

public class HighQualityLectureQuickAdapter extends BaseQuickAdapter<ListPageDocVideoResultModel, BaseViewHolder> {

    public HighQualityLectureQuickAdapter() {
        super(R.layout.item_high_quality_lecture);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListPageDocVideoResultModel item) {
        ImageView ivPreview = helper.getView(R.id.iv_preview);
        // Loads the preview from the absolute form of the picture path, showing the load-fail
        // drawable as the placeholder.
        Glide.with(ivPreview.getContext()).load(Tools.getAbsolutePath(item.getPic_url())).
                placeholder(R.drawable.ic_loadding_fail).into(ivPreview);

        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        // The title text is set, but the view is always hidden.
        tvTitle.setVisibility(View.GONE);

        ImageView ivHead = helper.getView(R.id.iv_head);
        Glide.with(ivHead.getContext()).load(item.getAvatar()).
                placeholder(R.drawable.ic_doctor_default_head).dontAnimate().transform(new GlideCircleTransform(ivHead.getContext())).into(ivHead);

        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getReal_name());

        TextView tvDate=helper.getView(R.id.tv_date);
        if (!TextUtils.isEmpty(item.getCreate_time())) {
            // Uses the chat-style time format, unlike FindAdapter's timeFormat. With no time, the
            // date text is cleared.
            String time = TimeUtil.getChatTime(true, item.getCreate_time());
            tvDate.setText(time);
        } else {
            tvDate.setText("");
        }
        TextView tvTime=helper.getView(R.id.tv_time);
        tvTime.setText(item.getTime_length_sum());

        TextView tvPlayStatistics=helper.getView(R.id.tv_play_statistics);
        // The browse sum is passed to AppBusinessUtil.clickRate directly, without the
        // Double.valueOf conversion FindAdapter uses.
        tvPlayStatistics.setText(AppBusinessUtil.clickRate(item.getBrowse_sum()));

        ImageView ivType=helper.getView(R.id.iv_type);
        // Here the item's type picks the icon: 1 gives the video icon and any other value the
        // audio icon.
        if (item.getType()==1){
            ivType.setImageResource(R.drawable.ic_video);
        }else {
            ivType.setImageResource(R.drawable.ic_audio);
        }

    }

    /**
     * Switches load-more off, then schedules it back on after 50 ms via the attached RecyclerView.
     * Without a RecyclerView it stays off.
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView parent = getRecyclerView();
        if (null != parent) {
            parent.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }
}
