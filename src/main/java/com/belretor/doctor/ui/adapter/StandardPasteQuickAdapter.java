/*
 * Shows only the name of each standard paste record in a single text row.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.GetStandardPasteRst;

public class StandardPasteQuickAdapter extends BaseQuickAdapter<GetStandardPasteRst, BaseViewHolder> {
    public StandardPasteQuickAdapter() {
        super(R.layout.item_standard_paste_name);
    }

    /**
     * No other field of the record is bound here.
     */
    @Override
    protected void convert(BaseViewHolder helper, GetStandardPasteRst item) {

        ((TextView)helper.getView(R.id.tv_tempalte_name)).setText(item.getName());

    }
}
