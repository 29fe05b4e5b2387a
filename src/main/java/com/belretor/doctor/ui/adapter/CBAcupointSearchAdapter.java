/*
 * Renders acupoint search results as rows of name, location, anatomy and indications, each detail
 * after a bracketed label, and can pause load-more briefly.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CBAcupointSearchRes;

public class CBAcupointSearchAdapter extends BaseQuickAdapter<CBAcupointSearchRes.AcupointsBean, BaseViewHolder> {


    public CBAcupointSearchAdapter() {
        super(R.layout.adapter_cb_acupoint_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, CBAcupointSearchRes.AcupointsBean bean) {
        // Values are concatenated as they are, so a null field shows as the text "null" after its
        // label.
        helper.setText(R.id.tv_name, bean.getName())
                .setText(R.id.tv_posiation, "【定位】" + bean.getPosotion())
                .setText(R.id.tv_form, "【解刨】" + bean.getDiscection())
                .setText(R.id.tv_effect, "【主治】" + bean.getMaintreat());
    }


    /**
     * Turns load-more off at once and posts its re-enabling 50 ms later on the RecyclerView. With
     * no RecyclerView attached, it stays off until enabled elsewhere.
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (null != recyclerView) {
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50L);
        }
    }
}
