/*
 * Binds post summaries: a circular author avatar, the post's first picture when it has one, title,
 * author, read count, a chat-style time, and a plain-text excerpt with HTML tags stripped. The
 * excerpt is hidden for posts flagged as external links.
 */
package com.belretor.doctor.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CardListRes;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.widget.GlideCircleTransform;
import com.belretor.doctor.widget.GlideRoundTransform;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.Glide;

public class CardListAdapter extends BaseQuickAdapter<CardListRes, BaseViewHolder> {

    public CardListAdapter() {
        super(R.layout.adapter_card_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardListRes item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        final ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        Glide.with(mContext).load(item.getAvatar())
                .placeholder(R.drawable.ic_head_fans_default_man).dontAnimate()
                .transform(new GlideCircleTransform(mContext)).skipMemoryCache(true).into(iv_avatar);

        //帖子的第一张图片
        String tpicture = item.getTpicture();
        if (!TextUtils.isEmpty(tpicture)) {
            iv_image.setVisibility(View.VISIBLE);
            // Pictures arrive as one comma-separated string, so "a.jpg,b.jpg" loads only "a.jpg".
            // A value made only of commas splits into zero elements, and the length check then
            // skips the load while the view stays visible.
            String[] split = tpicture.split(",");
            if (split.length > 0) {
                Glide.with(mContext).load(split[0]).placeholder(R.drawable.ic_loadding_fail).dontAnimate().transform(new GlideRoundTransform(mContext)).into(iv_image);
            }
        } else {
            iv_image.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_title, item.getTtopic());
        helper.setText(R.id.tv_real_name, item.getReal_name());
        helper.setText(R.id.tv_scan_sum, "阅读 " + item.getBrowsesum());
        helper.setText(R.id.tv_date, TimeUtil.getChatTime(true, item.getTtime()));

        // Every "<...>" run is removed, so "<p>Hi <b>you</b></p>" becomes "Hi you". Entities such
        // as &nbsp; stay as written, and the pattern is compiled again on every bind.
        String regEx = "<[^>]*>"; // 定义HTML标签的正则表达式
        Pattern p = Pattern.compile(regEx);
        // Concatenating with an empty string hands the matcher a String even when the content is
        // null.
        Matcher m = p.matcher("" + item.getTcontents());
        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(m.replaceAll(""));
        //1：表示是外链；其他不是
        if (item.getIs_url() == 1) {
            // Both branches set visibility, so a recycled row never keeps the hidden state left by
            // an earlier link post.
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
        }

    }

}
