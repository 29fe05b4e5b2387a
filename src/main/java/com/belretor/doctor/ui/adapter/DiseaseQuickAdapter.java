/*
 * Binds disease entries into list rows, each showing a name and a content text, and hides the
 * content view when that text is empty. delayEnableLoadMore turns the adapter's load-more off at
 * once and turns it back on after a short delay, but only when the adapter is attached to a
 * RecyclerView.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.DiseaseRst;

/**
 * @用途描述 疾病详情Adapter
 */
public class DiseaseQuickAdapter extends BaseQuickAdapter<DiseaseRst.Diseases, BaseViewHolder> {

    public DiseaseQuickAdapter() {
        super(R.layout.item_disease);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiseaseRst.Diseases item) {
        helper.setText(R.id.tv_disease_name, item.getDisname());
        helper.setText(R.id.tv_disease_content, item.getContent());
        // The content view is hidden when empty and shown otherwise, so a recycled
        // row always matches its item.
        helper.getView(R.id.tv_disease_content).setVisibility(
                TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 延迟开启加载更多
     */
    public void delayEnableLoadMore() {
        // Load-more is switched off before the delayed re-enable, so if no RecyclerView is
        // attached it stays off after this call.
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // open load more
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }

}
