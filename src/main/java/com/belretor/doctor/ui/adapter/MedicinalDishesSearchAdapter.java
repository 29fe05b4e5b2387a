/*
 * Binds food-remedy search results with the same row layout as the indexed list, filling the name
 * and effect text.
 */
package com.belretor.doctor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.MedicinalDishesRes;

/**
 * @description 食药搜索适配器
 */

public class MedicinalDishesSearchAdapter extends BaseQuickAdapter<MedicinalDishesRes, BaseViewHolder> {


    public MedicinalDishesSearchAdapter() {
        super(R.layout.adapter_medicinal_dishes);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicinalDishesRes item) {
        // The letter header view in the shared layout is hidden below, as results here carry no
        // letter grouping.
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_effect, "【功效】" + item.getMaintreat());
        ((TextView) helper.getView(R.id.tv_item_tag)).setVisibility(View.GONE);
    }
}
