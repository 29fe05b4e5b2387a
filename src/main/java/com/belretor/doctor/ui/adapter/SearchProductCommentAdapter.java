package com.belretor.doctor.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CommentListRes;
import com.belretor.doctor.widget.GlideCircleTransform;

import me.nereo.multi_image_selector.utils.b;

/**
 * Each row shows the commenter's name, the comment text and the commenter's icon.
 */
public class SearchProductCommentAdapter extends BaseQuickAdapter<CommentListRes.ResultDataBean.DataBean, d_2> {
    public SearchProductCommentAdapter() {
        super(R.layout.item_commodity_evaluation);
    }

    @Override
    protected void convert(d_2 helper, CommentListRes.ResultDataBean.DataBean item) {

        helper.a(R.id.tv_user_name, item.getUserName());
        helper.a(R.id.tv_content, item.getContent());

        ImageView headView = (ImageView) helper.e(R.id.iv_head);
        // The user icon falls back to the default male head drawable and is cropped to a circle.
        b.c(mContext).c(item.getUserIcon()).a(R.drawable.ic_head_fans_default_man).i()
                .a(new GlideCircleTransform(mContext))
                .d(true)
                .a(headView);

    }
}
