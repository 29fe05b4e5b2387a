/*
 * Binds standard paste templates into rows showing the name and the indication prefixed with 【主治】,
 * plus a select button reported as a child click.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.GetStandardPasteRst;

public class StandardPasteListQuickAdapter extends BaseQuickAdapter<GetStandardPasteRst.Unguentstandards, BaseViewHolder> {

    public StandardPasteListQuickAdapter() {
        super(R.layout.item_standard_paste_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetStandardPasteRst.Unguentstandards item) {

        ((TextView) helper.getView(R.id.tv_tempalte_name)).setText(item.getName());
        ((TextView) helper.getView(R.id.tv_drugs)).setText("【主治】" + item.getIndication());
        // Taps on the select button go to the item-child click listener, which gets the position
        // of the chosen template.
        helper.addOnClickListener(R.id.tv_selected);
    }
}
