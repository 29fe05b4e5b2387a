package com.belretor.doctor.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.FindHotRes;
import com.belretor.doctor.utils.AppBusinessUtil;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.widget.GlideCircleTransform;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.utils.b;

public class FindAdapter extends BaseQuickAdapter<FindHotRes, d_2> {

    public FindAdapter() {
        super(R.layout.item_other_doctor_article);
    }

    /**
     * One layout serves two card styles: type 1 shows the audio/video block with a play count, and
     * any other type shows the generic block with a reading count.
     */
    @Override
    protected void convert(d_2 helper, FindHotRes item) {
        ImageView ivPreview = helper.e(R.id.iv_preview);
        b.c(ivPreview.getContext()).c(Tools.getAbsolutePath(item.getPic_url())).
                a(R.drawable.ic_loadding_fail).a(ivPreview);

        TextView tvTitle = helper.e(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        // The plain title view is always hidden; the title is shown through the generic title or
        // the audio/video block instead.
        tvTitle.setVisibility(View.GONE);

        TextView tvGenericTitle = helper.e(R.id.tv_generic_title);
        tvGenericTitle.setText(item.getTitle());

        TextView tvGenericContent=helper.e(R.id.tv_generic_content);
        if (StringUtils.isEmpty(item.getContent())) {
            tvGenericContent.setVisibility(View.GONE);
        } else if (item.getContent().length() > 10 && "http".equals(item.getContent().substring(0, 4))) {
            tvGenericContent.setVisibility(View.GONE);
        } else {
            // Strips anything shaped like an HTML tag, so "<p>Hi</p>" becomes "Hi".
            Pattern pattern = Pattern.compile("<[^>]*>");
            // Concatenating with "" turns a null content into the text "null" instead of throwing.
            Matcher matcher = pattern.matcher("" + item.getContent());
            tvGenericContent.setText(matcher.replaceAll(""));
        }

        ImageView ivHead = helper.e(R.id.iv_head);
        b.c(ivHead.getContext()).c(item.getAvatar()).
                a(R.drawable.ic_doctor_default_head).i().a(new GlideCircleTransform(ivHead.getContext())).a(ivHead);

        TextView tvName = helper.e(R.id.tv_name);
        tvName.setText(item.getRealname());

        TextView tvDate=helper.e(R.id.tv_date);
        // With no create time the date view is left untouched, so a recycled row can keep the
        // previous item's date.
        if (!TextUtils.isEmpty(item.getCreate_time())) {
            String time = TimeUtil.timeFormat(item.getCreate_time());
            tvDate.setText(time);
        }
        TextView tvTime=helper.e(R.id.tv_time);
        tvTime.setText(item.getTimelengthsum());

        TextView tvPlayStatistics=helper.e(R.id.tv_play_statistics);
        // Double.valueOf throws NumberFormatException when browsesum is not numeric, and
        // NullPointerException when it is null.
        tvPlayStatistics.setText(AppBusinessUtil.clickRate(Double.valueOf(item.getBrowsesum())));

        ImageView ivType=helper.e(R.id.iv_type);
        // Any videotype other than 1 gets the audio icon.
        if (item.getVideotype()==1){
            ivType.setImageResource(R.drawable.ic_video);
        }else {
            ivType.setImageResource(R.drawable.ic_audio);
        }

        TextView tvReadSum=helper.e(R.id.tv_read_sum);

        if(item.getType()==1){
            helper.e(R.id.ll_generic).setVisibility(View.GONE);
            helper.e(R.id.rl_audio_video).setVisibility(View.VISIBLE);
            tvReadSum.setVisibility(View.GONE);
            ivType.setVisibility(View.VISIBLE);
            tvPlayStatistics.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
        }else {
            helper.e(R.id.rl_audio_video).setVisibility(View.GONE);
            helper.e(R.id.ll_generic).setVisibility(View.VISIBLE);
            tvReadSum.setVisibility(View.VISIBLE);
            ivType.setVisibility(View.GONE);
            tvPlayStatistics.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            String readSum=mContext.getString(R.string.reading_volume);
            tvReadSum.setText(String.format(readSum,item.getBrowsesum()));
        }


    }
}
