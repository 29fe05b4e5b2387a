/*
 * Adapter over plain strings that inflates item_home_contact rows; convert binds nothing, so every
 * row shows the layout as inflated, whatever the string.
 */
package com.belretor.doctor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;

public class HomeContactAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HomeContactAdapter() {
        super(R.layout.item_home_contact);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }

}
