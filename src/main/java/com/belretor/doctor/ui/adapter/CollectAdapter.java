/*
 * Binds favourites of two kinds chosen by collect_type. Type 1 shows as audio with a cover image
 * and a two-line title; any other type shows as an article with a one-line title and an
 * HTML-stripped excerpt. An icon for the kind sits to the left of the time.
 */
package com.belretor.doctor.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CollectRes;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.utils.Tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.Glide;

public class CollectAdapter extends BaseQuickAdapter<CollectRes, BaseViewHolder> {

    public CollectAdapter() {
        super(R.layout.adapter_collect);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectRes item) {
        ImageView iv_video = helper.getView(R.id.iv_video);
        TextView tv_time = helper.getView(R.id.tv_time);
        tv_time.setText(TimeUtil.getChatTime(true,item.getCreate_time()));

        TextView tv_sub_title = helper.getView(R.id.tv_sub_title);
        TextView tv_title = helper.getView(R.id.tv_title);

        Drawable drawable;
        // Both branches set visibility, max lines, title text and the icon, so a recycled row of
        // the other kind is fully overwritten.
        if (item.getCollect_type() == 1) {
            //音频
            iv_video.setVisibility(View.VISIBLE);
            // Tools.getAbsolutePath is applied to the stored picture URL before Glide loads it.
            Glide.with(mContext).load(Tools.getAbsolutePath(item.getPic_url())).placeholder(R.drawable.ic_loadding_fail_two).into(iv_video);
            drawable = mContext.getResources().getDrawable(R.drawable.ic_audio);
            tv_sub_title.setVisibility(View.INVISIBLE);
            tv_title.setMaxLines(2);
            tv_title.setText(item.getTitle());
        } else {
            iv_video.setVisibility(View.GONE);
            //文章
            drawable = mContext.getResources().getDrawable(R.drawable.icon_collect_article);
            tv_title.setMaxLines(1);
            tv_title.setText(item.getTtopic());
            // Tags are stripped as in the post list, so "<p>text</p>" becomes "text".
            String regEx = "<[^>]*>"; // 定义HTML标签的正则表达式
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(item.getTcontents());
            tv_sub_title.setVisibility(View.VISIBLE);
            tv_sub_title.setText(m.replaceAll(""));
        }
        // The icon goes in the start slot at its intrinsic size, and the other three slots are
        // cleared.
        tv_time.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

    }
}
