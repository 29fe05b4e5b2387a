/*
 * Shows one row per drug store, filling the name view of the adapter_drug_store layout with the
 * item's store name; nothing else is bound.
 */
package com.belretor.doctor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.DrugStoreRes;

public class DrugStoreAdapter extends BaseQuickAdapter<DrugStoreRes, BaseViewHolder>{

    public DrugStoreAdapter() {
        super(R.layout.adapter_drug_store);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugStoreRes item) {
        helper.setText(R.id.tv_name, item.getStore_name());
    }
}
