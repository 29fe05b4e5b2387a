/*
 * Binds collected knowledge items into list rows, styling a type label by the numeric collect type
 * and loading the image with a type-specific placeholder. Types 1 to 6 each set the label
 * background, text colour and text, a bracketed prefix for content1 and the placeholder; an empty
 * type gives a 数据异常 row instead. Title and time are bound before the type check, so they show in
 * every case. delayEnableLoadMore turns load-more off and turns it back on 50 ms later on the
 * attached RecyclerView.
 */
package com.belretor.doctor.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.KnowledgeCollectRes;

import com.bumptech.glide.Glide;

/**
 * 知识收藏列表Adapter
 */
public class KnowledgeCollectAdapter extends BaseQuickAdapter<KnowledgeCollectRes.Collects, BaseViewHolder> {

    public KnowledgeCollectAdapter() {
        super(R.layout.item_knowledge_collect);
    }

    @Override
    protected void convert(BaseViewHolder helper, KnowledgeCollectRes.Collects collects) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        helper.setText(R.id.tv_title, collects.getTitle());
        // Title and time are set before the type branch, so even the 数据异常 row shows them.
        helper.setText(R.id.tv_time, collects.getCollecttime());
        TextView tvType = helper.getView(R.id.tv_type);

        // An empty type is shown as 数据异常 with the image and content cleared, and returns early.
        if (TextUtils.isEmpty(collects.getCollecttype())) {
            //错误类型
            tvType.setBackgroundResource(R.drawable.shape_cb_collect_type_f9fff5);
            tvType.setTextColor(Color.parseColor("#90d065"));
            tvType.setText("数据异常");
            // Loading a null model clears any image a recycled row left in this view.
            Glide.with(ivImg.getContext()).load((String) null).into(ivImg);
            helper.setText(R.id.tv_content, "");
            return;
        }
        // The type must be a numeric string, since Integer.valueOf throws NumberFormatException
        // otherwise; a number outside 1 to 6 matches no case, so the label, image and content keep
        // whatever the recycled row last showed.
        switch (Integer.valueOf(collects.getCollecttype())) {
            case 1://方剂
                tvType.setBackgroundResource(R.drawable.shape_cb_collect_type_f9fff5);
                tvType.setTextColor(Color.parseColor("#90d065"));
                tvType.setText("方剂");

                Glide.with(ivImg.getContext()).load(collects.getImg()).placeholder(R.drawable.ic_cb_default_collect_1).into(ivImg);

                // The prefix differs by type; for example, with content1 X, type 1 shows 【功效与适应症】X
                // and type 2 shows 【辨病】X.
                helper.setText(R.id.tv_content, String.format("【功效与适应症】%s",
                        collects.getContent1()));
                break;
            case 2://医案
                tvType.setBackgroundResource(R.drawable.shape_cb_collect_type_f0fbfb);
                tvType.setTextColor(Color.parseColor("#3aa2ab"));
                tvType.setText("医案");

                Glide.with(ivImg.getContext()).load(collects.getImg()).placeholder(R.drawable.ic_cb_default_collect_2).into(ivImg);

                helper.setText(R.id.tv_content, String.format("【辨病】%s", collects.getContent1()));
                break;
            case 3://药材
                tvType.setBackgroundResource(R.drawable.shape_cb_collect_type_fffaf6);
                tvType.setTextColor(Color.parseColor("#fe9138"));
                tvType.setText("药材");

                // Each type has its own placeholder, shown while the image loads.
                Glide.with(ivImg.getContext()).load(collects.getImg()).placeholder(R.drawable.ic_drug_default).into(ivImg);

                helper.setText(R.id.tv_content, String.format("【功效】%s", collects.getContent1()));
                break;
            case 4://疾病
                tvType.setBackgroundResource(R.drawable.shape_cb_collect_type_fdfff4);
                tvType.setTextColor(Color.parseColor("#b5ce2c"));
                tvType.setText("疾病");

                Glide.with(ivImg.getContext()).load(collects.getImg()).placeholder(R.drawable.ic_cb_default_collect_4).into(ivImg);

                helper.setText(R.id.tv_content, String.format("【简介】%s", collects.getContent1()));
                break;
            case 5://穴位
                tvType.setBackgroundResource(R.drawable.shape_cb_collect_type_edf4fc);
                tvType.setTextColor(Color.parseColor("#566f8e"));
                tvType.setText("穴位");

                Glide.with(ivImg.getContext()).load(collects.getImg()).placeholder(R.drawable.ic_cb_default_collect_5).into(ivImg);

                helper.setText(R.id.tv_content, String.format("【所属经络】%s", collects.getContent1()));
                break;
            case 6://经方
                // Type 6 uses the same label background and colour as type 1 but its own text,
                // prefix and placeholder.
                tvType.setBackgroundResource(R.drawable.shape_cb_collect_type_f9fff5);
                tvType.setTextColor(Color.parseColor("#90d065"));
                tvType.setText("经方");

                Glide.with(ivImg.getContext()).load(collects.getImg()).placeholder(R.drawable.ic_cb_default_collect_6).into(ivImg);

                helper.setText(R.id.tv_content, String.format("【功效】%s", collects.getContent1()));
                break;
        }
    }

    /**
     * 延时启用loadMore
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // If no RecyclerView is attached yet, load-more stays off until something else turns
            // it back on.
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }
}
