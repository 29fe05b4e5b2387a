/*
 * Binds fixed template records to rows, showing each template's name and its indication behind a
 * fixed bracketed label. The adapter reports clicks on the row's select button through the
 * adapter's child-click mechanism, and it can pause load-more briefly.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.GetPasteFixedListRst;

public class FixedPasteListQuickAdapter extends BaseQuickAdapter<GetPasteFixedListRst,BaseViewHolder> {

    public FixedPasteListQuickAdapter(){
        super(R.layout.item_fixed_paste_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetPasteFixedListRst item) {
        TextView tvTempalteName=helper.getView(R.id.tv_tempalte_name);
        tvTempalteName.setText(item.getName());
        TextView tvDrugs=helper.getView(R.id.tv_drugs);
        // The indication is shown after a fixed bracketed label prefix.
        tvDrugs.setText("【适宜人群】"+item.getIndication());
        // Registers the select button so taps reach the adapter's child-click listener with this
        // row's position.
        helper.addOnClickListener(R.id.tv_selected);

    }

    /**
     * Disables load-more and re-enables it 50 ms later on the RecyclerView. If no RecyclerView is
     * attached, the re-enable is never scheduled.
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView parent = getRecyclerView();
        if (null != parent) {
            parent.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }



}
