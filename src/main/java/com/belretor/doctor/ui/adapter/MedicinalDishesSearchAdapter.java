package com.belretor.doctor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.MedicinalDishesRes;

/**
 * @description 食药搜索适配器
 */

public class MedicinalDishesSearchAdapter extends BaseQuickAdapter<MedicinalDishesRes, d_2> {


    public MedicinalDishesSearchAdapter() {
        super(R.layout.adapter_medicinal_dishes);
    }

    @Override
    protected void convert(d_2 helper, MedicinalDishesRes item) {
        helper.a(R.id.tv_name, item.getName());
        helper.a(R.id.tv_effect, "【功效】" + item.getMaintreat());
        ((TextView) helper.e(R.id.tv_item_tag)).setVisibility(View.GONE);
    }
}
