package com.belretor.doctor.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.PrescrStandardCategoryRst;

public class PrescrStandardCategoryQuickAdapter extends BaseQuickAdapter<PrescrStandardCategoryRst, d_2> {

    public PrescrStandardCategoryQuickAdapter() {
        super(R.layout.item_prescr_standard_category);
    }

    @Override
    protected void convert(d_2 holder, PrescrStandardCategoryRst item) {
        TextView tv_label = holder.e(R.id.tv_label);
        tv_label.setText(item.getName());
        // Registers tv_label through holder.b, as the other adapters do for their tap targets.
        holder.b(R.id.tv_label);
    }
}
