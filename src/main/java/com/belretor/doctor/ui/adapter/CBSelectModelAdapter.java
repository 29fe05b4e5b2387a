package com.belretor.doctor.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.ui.fragment.CBSearchDialogFragment;

public class CBSelectModelAdapter extends BaseQuickAdapter<CBSearchDialogFragment.SelectModel, d_2> {


    public CBSelectModelAdapter() {
        super(R.layout.item_popu_drug_srceen);
    }

    @Override
    protected void convert(d_2 helper, CBSearchDialogFragment.SelectModel item) {
        TextView tvName = helper.e(R.id.tv_type);
        tvName.setText(item.getName());

        // The selected state drives the row's styling, so the model's flag must be updated before
        // refresh.
        tvName.setSelected(item.isSelect());

    }
}
