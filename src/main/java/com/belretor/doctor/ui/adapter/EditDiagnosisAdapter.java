/*
 * Shows each diagnosis as one row, putting the item's diagnosis name into the diagnosis1 view of
 * the item_edit_diagnosis_one layout, with no other binding or click handling.
 */
package com.belretor.doctor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.EditDiagnosisRes;

public class EditDiagnosisAdapter extends BaseQuickAdapter<EditDiagnosisRes, BaseViewHolder> {

    public EditDiagnosisAdapter() {
        super(R.layout.item_edit_diagnosis_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, EditDiagnosisRes item) {
        helper.setText(R.id.diagnosis1, item.getZhenduan_name());
    }
}
