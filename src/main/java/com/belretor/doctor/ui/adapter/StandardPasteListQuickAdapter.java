package com.belretor.doctor.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.GetStandardPasteRst;

/**
 * Rows show the paste name and its indication, prefixed with 【主治】.
 */
public class StandardPasteListQuickAdapter extends BaseQuickAdapter<GetStandardPasteRst.Unguentstandards, d_2> {

    public StandardPasteListQuickAdapter() {
        super(R.layout.item_standard_paste_list);
    }

    @Override
    protected void convert(d_2 helper, GetStandardPasteRst.Unguentstandards item) {

        ((TextView) helper.e(R.id.tv_tempalte_name)).setText(item.getName());
        ((TextView) helper.e(R.id.tv_drugs)).setText("【主治】" + item.getIndication());
        helper.b(R.id.tv_selected);
    }
}
