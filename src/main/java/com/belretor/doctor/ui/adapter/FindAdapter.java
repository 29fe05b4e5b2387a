/*
 * Binds "find" feed items to a row layout that has two alternative blocks: an audio/video block
 * with preview, play count, duration and media-type icon, and a generic article block with title,
 * tag-stripped content and a reading count. The item's type picks the block and the other is
 * hidden. The author avatar, name and formatted create date are filled in for both.
 */
package com.belretor.doctor.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.FindHotRes;
import com.belretor.doctor.utils.AppBusinessUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.widget.GlideCircleTransform;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bumptech.glide.Glide;

public class FindAdapter extends BaseQuickAdapter<FindHotRes, BaseViewHolder> {

    public FindAdapter() {
        super(R.layout.item_other_doctor_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindHotRes item) {
        ImageView ivPreview = helper.getView(R.id.iv_preview);
        // The picture URL is passed through Tools.getAbsolutePath before loading. The load-fail
        // drawable serves as the placeholder while the image loads.
        Glide.with(ivPreview.getContext()).load(Tools.getAbsolutePath(item.getPic_url())).
                placeholder(R.drawable.ic_loadding_fail).into(ivPreview);

        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        // The plain title view gets its text but is always hidden; the visible title is the
        // generic one below.
        tvTitle.setVisibility(View.GONE);

        TextView tvGenericTitle = helper.getView(R.id.tv_generic_title);
        tvGenericTitle.setText(item.getTitle());

        TextView tvGenericContent=helper.getView(R.id.tv_generic_content);
        if (StringUtils.isEmpty(item.getContent())) {
            tvGenericContent.setVisibility(View.GONE);
        } else if (item.getContent().length() > 10 && "http".equals(item.getContent().substring(0, 4))) {
            tvGenericContent.setVisibility(View.GONE);
        } else {
            // Removes every run from '<' to the next '>', so markup tags vanish but the text
            // between them stays. For example, "<p>Hi</p>" is shown as "Hi". The pattern is
            // compiled again on every bind.
            Pattern pattern = Pattern.compile("<[^>]*>");
            Matcher matcher = pattern.matcher("" + item.getContent());
            tvGenericContent.setText(matcher.replaceAll(""));
            tvGenericContent.setVisibility(View.VISIBLE);
        }

        ImageView ivHead = helper.getView(R.id.iv_head);
        Glide.with(ivHead.getContext()).load(item.getAvatar()).
                placeholder(R.drawable.ic_doctor_default_head).dontAnimate().transform(new GlideCircleTransform(ivHead.getContext())).into(ivHead);

        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getRealname());

        TextView tvDate=helper.getView(R.id.tv_date);
        // With no create time the date view is cleared.
        if (!TextUtils.isEmpty(item.getCreate_time())) {
            String time = TimeUtil.timeFormat(item.getCreate_time());
            tvDate.setText(time);
        } else {
            tvDate.setText("");
        }
        TextView tvTime=helper.getView(R.id.tv_time);
        tvTime.setText(item.getTimelengthsum());

        TextView tvPlayStatistics=helper.getView(R.id.tv_play_statistics);
        // The browse sum is converted with Double.valueOf before being formatted by
        // AppBusinessUtil.clickRate.
        tvPlayStatistics.setText(AppBusinessUtil.clickRate(Double.valueOf(item.getBrowsesum())));

        ImageView ivType=helper.getView(R.id.iv_type);
        // Video type 1 gets the video icon and any other value gets the audio icon. The icon is
        // only visible in the type-1 layout below.
        if (item.getVideotype()==1){
            ivType.setImageResource(R.drawable.ic_video);
        }else {
            ivType.setImageResource(R.drawable.ic_audio);
        }

        TextView tvReadSum=helper.getView(R.id.tv_read_sum);

        // Type 1 shows the audio/video block and any other type shows the generic block. Both
        // branches set the visibility of every toggled view, so a recycled row does not keep the
        // previous item's layout.
        if(item.getType()==1){
            helper.getView(R.id.ll_generic).setVisibility(View.GONE);
            helper.getView(R.id.rl_audio_video).setVisibility(View.VISIBLE);
            tvReadSum.setVisibility(View.GONE);
            ivType.setVisibility(View.VISIBLE);
            tvPlayStatistics.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.rl_audio_video).setVisibility(View.GONE);
            helper.getView(R.id.ll_generic).setVisibility(View.VISIBLE);
            tvReadSum.setVisibility(View.VISIBLE);
            ivType.setVisibility(View.GONE);
            tvPlayStatistics.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            // The reading_volume string resource is used as a format pattern with the browse sum
            // as its only argument.
            String readSum=mContext.getString(R.string.reading_volume);
            tvReadSum.setText(String.format(readSum,item.getBrowsesum()));
        }


    }
}
