/*
 * Binds prescription-review records into list rows. A mode fixed at construction decides whether
 * each row shows its creation time, or its review time with an outcome icon. Each row also loads
 * the prescription image with Glide and reports taps on it as a child click. delayEnableLoadMore
 * turns load-more paging off and turns it back on shortly after.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.VerifyOrderRes;

import com.bumptech.glide.Glide;

/**
 * 处方审核列表
 */
public class PrescriptionAuditAdapter extends BaseQuickAdapter<VerifyOrderRes, BaseViewHolder> {

    //0-待处理 1-已处理
    private int status = 0;

    public PrescriptionAuditAdapter(int status) {
        super(R.layout.adapter_prescription_audit);
        this.status = status;
    }


    @Override
    protected void convert(BaseViewHolder helper, VerifyOrderRes item) {

        ImageView state_img = (ImageView) helper.getView(R.id.iv_status_img);
        ImageView order_img = (ImageView) helper.getView(R.id.iv_order_img);

        helper.setText(R.id.tv_name, item.getUsername());
        // In mode 0 the outcome icon is removed from the layout and the creation time is shown;
        // any other mode value takes the else branch.
        if (status == 0){
            state_img.setVisibility(View.GONE);
            helper.setText(R.id.tv_time, item.getCreate_time());
        }else{
            state_img.setVisibility(View.VISIBLE);

            // Only status codes 5 and 102 set the review time and pick the rejected or approved
            // icon; other codes set neither.
            if (item.getPrescri_status() ==5){
                helper.setText(R.id.tv_time, item.getVerify_time());
                state_img.setImageResource(R.drawable.icon_prescription_audit_no);
            }else if (item.getPrescri_status() ==102){
                helper.setText(R.id.tv_time, item.getVerify_time());
                state_img.setImageResource(R.drawable.icon_prescription_audit_yes);
            }

        }

        Glide.with(mContext).load(item.getRecipe_pic_url()).into(order_img);

        // Taps on the image reach the listener given to setOnItemChildClickListener, not the row
        // click listener.
        helper.addOnClickListener(R.id.iv_order_img);

    }


    /**
     * Load-more is turned back on 50 ms later by a runnable posted to the attached RecyclerView;
     * if no RecyclerView is attached, it stays off until enabled elsewhere.
     */
    public void delayEnableLoadMore(){
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null){
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }
}
