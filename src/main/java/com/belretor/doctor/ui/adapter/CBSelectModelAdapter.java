/*
 * Shows the search dialog's options as labels, each label's selected state following the model's
 * isSelect flag.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.ui.fragment.CBSearchDialogFragment;

public class CBSelectModelAdapter extends BaseQuickAdapter<CBSearchDialogFragment.SelectModel, BaseViewHolder> {


    public CBSelectModelAdapter() {
        super(R.layout.item_popu_drug_srceen);
    }

    @Override
    protected void convert(BaseViewHolder helper, CBSearchDialogFragment.SelectModel item) {
        TextView tvName = helper.getView(R.id.tv_type);
        tvName.setText(item.getName());

        // Set on every bind so a recycled label does not keep a previous option's selected state.
        tvName.setSelected(item.isSelect());

    }
}
