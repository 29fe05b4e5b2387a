/*
 * Binds inquiry sheet rows, each showing only the sheet title, with a helper that pauses load-more
 * briefly.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.MyInquriySheetRst;

/**
 * @description 我的问诊单适配器
 */

public class MyInquriySheetQuickAdapter extends BaseQuickAdapter<MyInquriySheetRst, BaseViewHolder> {


    public MyInquriySheetQuickAdapter() {
        super(R.layout.item_my_inquiry_sheet);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyInquriySheetRst item) {
        helper.setText(R.id.tv_sheet_name, item.getTitle());
    }

    /**
     * Turns load-more off and re-enables it 50 ms later on the RecyclerView; when no RecyclerView
     * is attached, it stays off.
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50L);
        }
    }
}
