/*
 * Binds each DrugInfo to one row, filling in the name, the specification with unit, the unit
 * alone, the origin and a price prefixed with ¥.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.bean.DrugInfo;

public class WesternDrugTypeDetailQuickAdapter extends BaseQuickAdapter<DrugInfo, BaseViewHolder> {

    public WesternDrugTypeDetailQuickAdapter() {
        super(R.layout.item_western_drug_type_detail);
    }

    /**
     * The spec text joins norms and unit with " / ", so "10g" and "box" give "10g / box", and a
     * unit price of 12.5 is shown as "¥ 12.5".
     */
    @Override
    protected void convert(BaseViewHolder helper, DrugInfo item) {
        ((TextView) helper.getView(R.id.tv_drug_name)).setText(item.getDrug_name());
        ((TextView) helper.getView(R.id.tv_spec)).setText(item.getGoods_norms() + " / " + item.getUnit());
        ((TextView) helper.getView(R.id.tv_unit)).setText(item.getUnit());
        ((TextView) helper.getView(R.id.tv_company_name)).setText(item.getGoods_orgin());
        ((TextView) helper.getView(R.id.tv_money)).setText(String.format("¥ %s", item.getUnit_price()));
    }
}
