package com.belretor.doctor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.DrugStoreRes;

/**
 * Lists drug stores by name only.
 */
public class DrugStoreAdapter extends BaseQuickAdapter<DrugStoreRes, d_2>{

    public DrugStoreAdapter() {
        super(R.layout.adapter_drug_store);
    }

    @Override
    protected void convert(d_2 helper, DrugStoreRes item) {
        helper.a(R.id.tv_name, item.getStore_name());
    }
}
