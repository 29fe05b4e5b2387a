package com.belretor.doctor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;

/**
 * Every row uses the fixed item_home_contact layout; convert binds nothing from the String item.
 */
public class HomeContactAdapter extends BaseQuickAdapter<String, d_2> {

    public HomeContactAdapter() {
        super(R.layout.item_home_contact);
    }

    @Override
    protected void convert(d_2 helper, String item) {

    }

}
