package com.belretor.doctor.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;

/**
 * Each row shows one search string exactly as given.
 */
public class RecommendSearchQuickAdapter extends BaseQuickAdapter<String, d_2> {
    public RecommendSearchQuickAdapter() {
        super(R.layout.item_recommend_search);
    }

    @Override
    protected void convert(d_2 helper, String item) {
        TextView viewById = (TextView) helper.e(R.id.tv_text);
        viewById.setText(item);
    }
}
