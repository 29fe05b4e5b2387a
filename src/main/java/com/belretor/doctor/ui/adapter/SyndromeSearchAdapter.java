/*
 * Binds symptom search results into rows that show only the title, and offers a short pause of
 * load-more paging.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.SymptomsRes;

/**
 *  搜索症候
 */
public class SyndromeSearchAdapter extends BaseQuickAdapter<SymptomsRes.SymptomsBean, BaseViewHolder> {

    public SyndromeSearchAdapter() {
        super(R.layout.adapter_syndrome_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, SymptomsRes.SymptomsBean item) {
        helper.setText(R.id.tv_title, item.getSymname());
    }

    //暂时关闭加载更多，50ms后重新开启
    public void delayEnableLoadMore(){
        setEnableLoadMore(false);
        // If the adapter is not attached to a RecyclerView, nothing is posted and load-more stays
        // off.
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null){
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }


}
