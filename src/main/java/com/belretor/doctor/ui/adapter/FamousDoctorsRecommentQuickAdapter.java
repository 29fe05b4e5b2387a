/*
 * Binds recommended famous-doctor entries into rows with a preview picture, a circular avatar, the
 * doctor's name and the creation date, and keeps the title view hidden. Glide fetches the images:
 * the preview path first goes through Tools.getAbsolutePath, while the avatar URL is used as
 * given. delayEnableLoadMore switches load-more off and, when the adapter is attached to a
 * RecyclerView, turns it back on after 50 milliseconds.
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
import com.belretor.doctor.model.res.GetFamousDoctorMastRst;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.utils.Tools;
import com.belretor.doctor.widget.GlideCircleTransform;

import com.bumptech.glide.Glide;

/**
 * @用途描述 名医推荐adapter
 */
public class FamousDoctorsRecommentQuickAdapter extends BaseQuickAdapter<GetFamousDoctorMastRst, BaseViewHolder> {

    public FamousDoctorsRecommentQuickAdapter() {
        super(R.layout.item_famous_doctors_recomment);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetFamousDoctorMastRst item) {
        //预览图片
        ImageView playPreview = (ImageView) helper.getView(R.id.iv_preview);
        Glide.with(playPreview.getContext())
                .load(Tools.getAbsolutePath(item.getPic_url()))
                .placeholder(R.drawable.ic_loadding_fail)
                .into(playPreview);

        TextView tv_title = (TextView) helper.getView(R.id.tv_title);     //标题
        // No title text is set for these items; the view is only hidden.
        tv_title.setVisibility(View.GONE);

        //头像
        ImageView iv_head = (ImageView) helper.getView(R.id.iv_head);
        // dontAnimate skips Glide's transition, GlideCircleTransform crops the loaded image to a
        // circle, and the default head is shown while it loads.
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
        // With no creation time the date view is cleared, so a recycled row shows no other
        // item's date.
        if (!TextUtils.isEmpty(item.getCreat_time())) {
            // getChatTime receives true and the raw creation time; the formatting itself is done
            // in TimeUtil.
            tv_date.setText(TimeUtil.getChatTime(true, item.getCreat_time()));
        } else {
            tv_date.setText("");
        }

    }

    /**
     * 延迟开启加载更多
     */
    public void delayEnableLoadMore() {
        // Load-more stays off after this call if no RecyclerView is attached.
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // open load more
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }
}
