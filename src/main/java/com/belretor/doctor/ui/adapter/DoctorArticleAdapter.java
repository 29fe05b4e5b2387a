/*
 * Fills one list row per article of another doctor and picks one of two blocks inside the same
 * item view by the item's type. Type 1 shows the audio/video block with the play-count and
 * duration views, and any other type shows the generic text block with a read count. Glide loads
 * the preview picture and an avatar cropped to a circle, and HTML tags are stripped from the
 * article body before it is shown. Every branch sets the visibility of each view it switches, so a
 * recycled row keeps no layout state from an earlier item.
 */
package com.belretor.doctor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.MyHomeRes;
import com.belretor.doctor.utils.AppBusinessUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.widget.GlideCircleTransform;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.Glide;

/**
 * @用途描述 其他医生界面文章adapter
 */
public class DoctorArticleAdapter extends BaseQuickAdapter<MyHomeRes, BaseViewHolder> {

    public DoctorArticleAdapter() {
        super(R.layout.item_other_doctor_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyHomeRes item) {
        //预览图片
        ImageView playPreview = (ImageView) helper.getView(R.id.iv_preview);
        // The preview path is passed through Tools.getAbsolutePath before loading, and the failure
        // drawable is shown as the placeholder while the image loads.
        Glide.with(playPreview.getContext())
                .load(Tools.getAbsolutePath(item.getTpicture()))
                .placeholder(R.drawable.ic_loadding_fail)
                .into(playPreview);

        TextView tv_title = (TextView) helper.getView(R.id.tv_title);     //文章标题
        tv_title.setText(item.getTtopic());
        // The title text is set but the view is hidden in every row.
        tv_title.setVisibility(View.GONE);

        TextView tv_generic_title = (TextView) helper.getView(R.id.tv_generic_title);     //通用样式的文章标题
        tv_generic_title.setText(item.getTtopic());
        TextView tv_generic_content = (TextView) helper.getView(R.id.tv_generic_content);     //通用样式的文章内容
        if (StringUtils.isEmpty(item.getTcontents())) {
            tv_generic_content.setVisibility(View.GONE);
        } else if (item.getTcontents().startsWith("http")) {
            tv_generic_content.setVisibility(View.GONE);
        } else {
            tv_generic_content.setVisibility(View.VISIBLE);
            String content = "" + item.getTcontents();
            // Removes anything from '<' to the next '>', for example "<p>Hi</p>" becomes "Hi";
            // entities such as "&nbsp;" are left as they are.
            String htmlTagRegex = "<[^>]*>";
            Pattern htmlTagPattern = Pattern.compile(htmlTagRegex);
            Matcher htmlTagMatcher = htmlTagPattern.matcher(content);
            String plainText = htmlTagMatcher.replaceAll(""); //过滤html标签
            tv_generic_content.setText(plainText);
        }

        //头像
        ImageView iv_head = (ImageView) helper.getView(R.id.iv_head);
        // The avatar URL is loaded as given, unlike the preview path, and GlideCircleTransform
        // crops it to a circle, with the default head shown as placeholder.
        Glide.with(iv_head.getContext())
                .load(item.getAvatar())
                .placeholder(R.drawable.ic_doctor_default_head)
                .dontAnimate()
                .transform(new GlideCircleTransform(iv_head.getContext()))
                .into(iv_head);

        //医生姓名
        ((TextView) helper.getView(R.id.tv_name)).setText(item.getReal_name());

        //文章创建时间
        TextView tv_date = (TextView) helper.getView(R.id.tv_date);
        // With no time the date view is cleared.
        if (!StringUtils.isEmpty(item.getTtime())) {
            tv_date.setText(TimeUtil.getChatTime(true, item.getTtime()));
        } else {
            tv_date.setText("");
        }

        TextView tv_time = (TextView) helper.getView(R.id.tv_time);   //音视频长度
        TextView tv_play_statistics = (TextView) helper.getView(R.id.tv_play_statistics);   //文章点击量
        // The like count is turned into a Double and formatted by AppBusinessUtil.clickRate. It is
        // set in every row, even though the view is shown only for type 1.
        tv_play_statistics.setText(AppBusinessUtil.clickRate(Double.valueOf(item.getClick_like())));
        ImageView iv_type = (ImageView) helper.getView(R.id.iv_type);   //音视频标识
        TextView tv_read_sum = (TextView) helper.getView(R.id.tv_read_sum);   //阅读量
        // Type 1 selects the audio/video block, and every other value, including 0 or unknown
        // codes, falls through to the article block.
        if (item.getType() == 1) {   //音视频
            helper.getView(R.id.ll_generic).setVisibility(View.GONE);
            helper.getView(R.id.rl_audio_video).setVisibility(View.VISIBLE);
            tv_read_sum.setVisibility(View.GONE);

            iv_type.setVisibility(View.VISIBLE);
            tv_play_statistics.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.VISIBLE);
        } else {     //文章
            helper.getView(R.id.rl_audio_video).setVisibility(View.GONE);
            helper.getView(R.id.ll_generic).setVisibility(View.VISIBLE);
            tv_read_sum.setVisibility(View.VISIBLE);

            iv_type.setVisibility(View.GONE);
            tv_play_statistics.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);
            // The reading_volume string resource is used as a format pattern, with getBrowse as
            // its only argument.
            tv_read_sum.setText(String.format(mContext.getString(R.string.reading_volume), item.getBrowse()));
        }

    }
}
