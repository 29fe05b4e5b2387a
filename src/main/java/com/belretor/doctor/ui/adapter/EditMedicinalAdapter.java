/*
 * Binds the drugs of an existing prescription for editing. Each row shows name, spec, dose, unit,
 * origin, usage, daily frequency, and per-dose amount with its unit. The dose, usage, frequency
 * and per-dose views are registered for child clicks, so the hosting screen handles editing them.
 */
package com.belretor.doctor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.GetPrescriptDetil;

public class EditMedicinalAdapter extends BaseQuickAdapter<GetPrescriptDetil.DrugInfoBean, BaseViewHolder> {

    public EditMedicinalAdapter() {
        super(R.layout.item_edit_medicinal);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetPrescriptDetil.DrugInfoBean item) {
        helper.setText(R.id.tv_drug_name, item.getMedicines());
        helper.setText(R.id.tv_spec, item.getGoods_norms());
        // The dose is cast to int, so its text has no decimal part.
        helper.setText(R.id.et_number, (int) item.getDose() + "");
        helper.setText(R.id.tv_unit, item.getUnit());
        helper.setText(R.id.tv_origin, item.getGoods_orgin());
        helper.setText(R.id.tv_usage, item.getM_usage());
        helper.setText(R.id.tv_frequency, item.getMedperday());
        helper.setText(R.id.tv_consumption, item.getMedperdos() + item.getMedperdos_unit());
        helper.addOnClickListener(R.id.et_number);
        helper.addOnClickListener(R.id.tv_usage);
        helper.addOnClickListener(R.id.tv_frequency);
        helper.addOnClickListener(R.id.tv_consumption);
    }
}
