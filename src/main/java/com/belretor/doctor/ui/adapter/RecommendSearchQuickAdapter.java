/*
 * Shows each search suggestion string as a single text row.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;

public class RecommendSearchQuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public RecommendSearchQuickAdapter() {
        super(R.layout.item_recommend_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string is set as it is, with no trimming or highlighting.
        TextView viewById = (TextView) helper.getView(R.id.tv_text);
        viewById.setText(item);
    }
}
