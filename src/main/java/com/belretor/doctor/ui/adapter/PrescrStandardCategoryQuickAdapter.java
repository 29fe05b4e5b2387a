/*
 * Binds standard prescription categories into rows that show each name. The label is registered as
 * a child click target, so taps on it reach the adapter's child click listener.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.PrescrStandardCategoryRst;

public class PrescrStandardCategoryQuickAdapter extends BaseQuickAdapter<PrescrStandardCategoryRst, BaseViewHolder> {

    public PrescrStandardCategoryQuickAdapter() {
        super(R.layout.item_prescr_standard_category);
    }

    @Override
    protected void convert(BaseViewHolder holder, PrescrStandardCategoryRst item) {
        TextView tv_label = holder.getView(R.id.tv_label);
        tv_label.setText(item.getName());
        holder.addOnClickListener(R.id.tv_label);
    }
}
