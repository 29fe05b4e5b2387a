package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.MyPennantRes;
import com.belretor.doctor.widget.GlideCircleTransform;

import me.nereo.multi_image_selector.utils.b;

public class PennantAdapter extends BaseQuickAdapter<MyPennantRes, d_2> {

    public PennantAdapter() {
        super(R.layout.item_pennant);
    }

    @Override
    protected void convert(d_2 holder, MyPennantRes item) {
        ImageView iv_head = holder.e(R.id.iv_head);
        // The avatar load falls back to the default doctor head and is cropped to a circle.
        b.c(iv_head.getContext())
                .c(item.getAvatar())
                .a(R.drawable.ic_doctor_default_head)
                .i()
                .a(new GlideCircleTransform(iv_head.getContext()))
                .a(iv_head);
        holder.a(R.id.tv_name, item.getUsername())
                .a(R.id.tv_label, item.getBanner_item())
                .a(R.id.tv_content, item.getContent())
                .a(R.id.tv_time, item.getCreate_time());
    }

    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }
}
