/*
 * Binds filled-in inquiry form records to list rows, filling three text views with each form's
 * title, patient name and submit time. delayEnableLoadMore lets a caller turn the load-more footer
 * off and then back on a moment later.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.GetFilledInquirySheetDetailRst;

public class FilledInInquirySheetListAdapter extends BaseQuickAdapter<GetFilledInquirySheetDetailRst.Form,BaseViewHolder> {

    public FilledInInquirySheetListAdapter(){
        super(R.layout.item_filled_in_inquiry_sheet_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetFilledInquirySheetDetailRst.Form item) {
        helper.setText(R.id.tv_sheet_name,item.getTitle());
        helper.setText(R.id.tv_patient_name,item.getName());
        helper.setText(R.id.tv_time,item.getSubmit_time());

    }

    /**
     * Turns load-more off at once and posts a task that turns it back on 50 ms later through the
     * RecyclerView's message queue. If the adapter is not yet attached to a RecyclerView, nothing
     * is posted and load-more stays off.
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView parent = getRecyclerView();
        if (null != parent) {
            parent.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }
}
