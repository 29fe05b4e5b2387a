/*
 * Shows comment rows (CardRecommendListRes) with an avatar, the commenter's real name, the comment
 * text and a formatted time. The avatar uses R.drawable.ic_doctor_default_head as a fallback and
 * is drawn through GlideCircleTransform, and the time is formatted by TimeUtil.getChatTime.
 * delayEnableLoadMore pauses load-more for 50 ms by posting the re-enable through the
 * RecyclerView.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CardRecommendListRes;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;

/**
 * 音视频-评论适配器
 */

public class AudioVideoCommentQuickAdapter  extends BaseQuickAdapter<CardRecommendListRes,BaseViewHolder> {

    public AudioVideoCommentQuickAdapter() {
        super(R.layout.item_audio_video_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardRecommendListRes item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_head);
        Glide.with(imageView.getContext())
                .load(item.getAvatar())
                .placeholder(R.drawable.ic_doctor_default_head)
                .dontAnimate()
                .transform(new GlideCircleTransform(imageView.getContext()))
                .into(imageView);

        ((TextView) helper.getView(R.id.tv_name)).setText(item.getReal_name());//真实名称
        ((TextView) helper.getView(R.id.tv_comment)).setText(item.getRcontents());//评论
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);//时间
        // Formatting is skipped for a null or empty rtime, so getChatTime only ever receives
        // non-empty strings; in that case the view is cleared.
        if (!TextUtils.isEmpty(item.getRtime())) {
            tvTime.setText(TimeUtil.getChatTime(true,item.getRtime()));
        } else {
            tvTime.setText("");
        }
    }

    /**
     * 延迟更改是否启用加载更多
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        // If the adapter is not attached to a RecyclerView, load-more stays disabled.
        if (recyclerView != null) {
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }

}
