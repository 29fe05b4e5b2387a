package com.belretor.doctor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.EditDiagnosisRes;

/**
 * One diagnosis name per row.
 */
public class EditDiagnosisAdapter extends BaseQuickAdapter<EditDiagnosisRes, d_2> {

    public EditDiagnosisAdapter() {
        super(R.layout.item_edit_diagnosis_one);
    }

    @Override
    protected void convert(d_2 helper, EditDiagnosisRes item) {
        helper.a(R.id.diagnosis1, item.getZhenduan_name());
    }
}
