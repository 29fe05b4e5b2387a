package com.belretor.doctor.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.GetStandardPasteRst;

/**
 * One row per standard paste, showing only its name.
 */
public class StandardPasteQuickAdapter extends BaseQuickAdapter<GetStandardPasteRst, d_2> {
    public StandardPasteQuickAdapter() {
        super(R.layout.item_standard_paste_name);
    }

    @Override
    protected void convert(d_2 helper, GetStandardPasteRst item) {

        ((TextView)helper.e(R.id.tv_tempalte_name)).setText(item.getName());

    }
}
