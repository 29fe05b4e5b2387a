/*
 * Binds product comments into rows with the user's name, the comment text and a round avatar.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CommentListRes;
import com.belretor.doctor.widget.GlideCircleTransform;

import com.bumptech.glide.Glide;

public class SearchProductCommentAdapter extends BaseQuickAdapter<CommentListRes.ResultDataBean.DataBean, BaseViewHolder> {
    public SearchProductCommentAdapter() {
        super(R.layout.item_commodity_evaluation);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListRes.ResultDataBean.DataBean item) {

        helper.setText(R.id.tv_user_name, item.getUserName());
        helper.setText(R.id.tv_content, item.getContent());

        ImageView headView = (ImageView) helper.getView(R.id.iv_head);
        // Avatars bypass Glide's memory cache and are fetched again on each bind; the default head
        // shows while loading, and dontAnimate removes the fade.
        Glide.with(mContext).load(item.getUserIcon()).placeholder(R.drawable.ic_head_fans_default_man).dontAnimate()
                .transform(new GlideCircleTransform(mContext))
                .skipMemoryCache(true)
                .into(headView);

    }
}
