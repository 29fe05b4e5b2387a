/*
 * Lists treatment cases with diagnoses, chief complaint and source, the source after a dash. Each
 * row's divider is shown or hidden by a flag fixed at construction, and load-more can be paused
 * for 50 ms.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CBTreatCaseRes;

public class CBTreatCaseListAdapter extends BaseQuickAdapter<CBTreatCaseRes.VerifysBean, BaseViewHolder> {
    private boolean isShow = true;


    public CBTreatCaseListAdapter(boolean isShow) {
        super(R.layout.adapter_cb_treat_case_list);
        this.isShow = isShow;
    }

    @Override
    protected void convert(BaseViewHolder helper, CBTreatCaseRes.VerifysBean bean) {
        // Fields are concatenated without checks, so a null value shows as "null" after its label.
        helper.setText(R.id.tv_medicinal_name, bean.getXyzd())
                .setText(R.id.tv_name, bean.getZzzj())
                .setText(R.id.tv_zs, "【主诉】" + bean.getZs())
                .setText(R.id.tv_zl, "【辩病】" + bean.getZyzd())
                .setText(R.id.tv_book, "——" + bean.getCc());

        View lineView = helper.getView(R.id.view_line);
        // Both branches set visibility so recycled rows always match the flag.
        if (isShow) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }


    /**
     * Load-more goes off immediately, and turning it back on is posted 50 ms later only if a
     * RecyclerView is attached.
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (null != recyclerView) {
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50L);
        }
    }
}
