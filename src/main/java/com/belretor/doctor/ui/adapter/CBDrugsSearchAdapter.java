/*
 * Shows drug search results in the drug list's row layout with the letter header hidden, filling
 * name, pinyin, efficacy and a Glide-loaded image with a default placeholder.
 */
package com.belretor.doctor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CBDrugRes;

import com.bumptech.glide.Glide;

public class CBDrugsSearchAdapter extends BaseQuickAdapter<CBDrugRes.MatsBean, BaseViewHolder> {


    public CBDrugsSearchAdapter() {
        super(R.layout.adapter_cb_drugs_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CBDrugRes.MatsBean item) {
        TextView tag = helper.getView(R.id.tv_item_tag);
        // The shared layout carries the grouped list's header. Search results are not grouped, so
        // it is hidden on every bind.
        tag.setVisibility(View.GONE);

        helper.setText(R.id.tv_drug_name, item.getName());
        helper.setText(R.id.tv_drug_pinyin, item.getPinyin());
        helper.setText(R.id.tv_effect,"【功效】"+ item.getGx());

        ImageView img = helper.getView(R.id.iv_drug_img);
        Glide.with(mContext)
                .load(item.getImg())
                .placeholder(R.drawable.ic_drug_default)
                .into(img);
    }
}
