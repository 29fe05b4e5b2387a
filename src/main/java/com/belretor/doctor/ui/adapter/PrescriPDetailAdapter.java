/*
 * Binds the drugs of one prescription detail into rows with name, specification, maker, quantity
 * and a usage line.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.PrescripDetailRes;

public class PrescriPDetailAdapter extends BaseQuickAdapter<PrescripDetailRes.DrugInfoBean, BaseViewHolder> {

    public PrescriPDetailAdapter() {
        super(R.layout.prescrip_detail_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrescripDetailRes.DrugInfoBean item) {
        helper.setText(R.id.tv_medicinal_name, item.getMedicines());
        helper.setText(R.id.tv_medicinal_spec, "规格：" + item.getGoods_norms());
        helper.setText(R.id.tv_medicinal_factory, "厂商：" + item.getGoods_orgin());
        // The cast drops any fractional part of the dose, so 2.9 would show as x2.
        helper.setText(R.id.tv_medicinal_num, "x" + (int) item.getDose());
        TextView useTv = helper.getView(R.id.tv_medicinal_use);
        // The usage line joins usage and daily frequency. Type 1 ends with a small amount per
        // dose, type 2 with a suitable amount, and type 0 with the exact per-dose amount and unit.
        // Other types set no text here.
        if (item.getMedperdos_type() == 1) {
            useTv.setText("用法用量：" + item.getM_usage() + "。" + item.getMedperday() + "，每次服用少量");
        } else if (item.getMedperdos_type() == 2) {
            useTv.setText("用法用量：" + item.getM_usage() + "。" + item.getMedperday() + "，每次服用适量");
        } else if (item.getMedperdos_type() == 0) {
            useTv.setText("用法用量：" + item.getM_usage() + "。" + item.getMedperday() + "，每次服用" + item.getMedperdos() + item.getMedperdos_unit());
        }
    }
}
