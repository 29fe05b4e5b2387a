package com.belretor.doctor.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.bean.DrugInfo;

/**
 * Shows one western drug per row, with its name, spec, unit, origin and price.
 */
public class WesternDrugTypeDetailQuickAdapter extends BaseQuickAdapter<DrugInfo, d_2> {

    public WesternDrugTypeDetailQuickAdapter() {
        super(R.layout.item_western_drug_type_detail);
    }

    @Override
    protected void convert(d_2 helper, DrugInfo item) {
        ((TextView) helper.e(R.id.tv_drug_name)).setText(item.getDrug_name());
        ((TextView) helper.e(R.id.tv_spec)).setText(item.getGoods_norms() + " / " + item.getUnit());
        ((TextView) helper.e(R.id.tv_unit)).setText(item.getUnit());
        ((TextView) helper.e(R.id.tv_company_name)).setText(item.getGoods_orgin());
        ((TextView) helper.e(R.id.tv_money)).setText(String.format("¥ %s", item.getUnit_price()));
    }
}
