package com.belretor.doctor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CBDrugRes;

import me.nereo.multi_image_selector.utils.b;

public class CBDrugsSearchAdapter extends BaseQuickAdapter<CBDrugRes.MatsBean, d_2> {


    public CBDrugsSearchAdapter() {
        super(R.layout.adapter_cb_drugs_list);
    }

    @Override
    protected void convert(d_2 helper, CBDrugRes.MatsBean item) {
        // The section header is always hidden because search results are not grouped.
        TextView tag = helper.e(R.id.tv_item_tag);
        tag.setVisibility(View.GONE);

        helper.a(R.id.tv_drug_name, item.getName());
        helper.a(R.id.tv_drug_pinyin, item.getPinyin());
        helper.a(R.id.tv_effect,"【功效】"+ item.getGx());

        ImageView img = helper.e(R.id.iv_drug_img);
        // The default drawable is the placeholder shown for this drug image.
        b.c(mContext)
                .c(item.getImg())
                .a(R.drawable.ic_drug_default)
                .a(img);
    }
}
