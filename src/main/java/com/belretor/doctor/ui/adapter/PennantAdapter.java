/*
 * Binds pennant entries into rows. Each row has a circular avatar loaded from the item's avatar
 * value, with a default head image until it arrives, and shows the sender name, banner label,
 * message and create time as plain text. Load-more can be paused for a moment.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.MyPennantRes;
import com.belretor.doctor.widget.GlideCircleTransform;

import com.bumptech.glide.Glide;

public class PennantAdapter extends BaseQuickAdapter<MyPennantRes, BaseViewHolder> {

    public PennantAdapter() {
        super(R.layout.item_pennant);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyPennantRes item) {
        ImageView iv_head = holder.getView(R.id.iv_head);
        // The view's own context is used for Glide and the circle transform, so the adapter holds
        // no activity.
        Glide.with(iv_head.getContext())
                .load(item.getAvatar())
                .placeholder(R.drawable.ic_doctor_default_head)
                .dontAnimate()
                .transform(new GlideCircleTransform(iv_head.getContext()))
                .into(iv_head);
        holder.setText(R.id.tv_name, item.getUsername())
                .setText(R.id.tv_label, item.getBanner_item())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getCreate_time());
    }

    /**
     * Turns load-more off, then back on 50 ms later through the RecyclerView. With none attached,
     * it stays off.
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }
}
