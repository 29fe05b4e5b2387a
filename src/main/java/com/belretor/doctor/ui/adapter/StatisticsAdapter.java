/*
 * Binds statistics records into rows showing the sort number, period, audit count and average
 * time.
 */
package com.belretor.doctor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.StatisticsRes;

/**
 *  统计列表
 */
public class StatisticsAdapter extends BaseQuickAdapter<StatisticsRes, BaseViewHolder> {

    public StatisticsAdapter() {
        super(R.layout.item_statistics);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticsRes item) {
        // Numbers are joined with an empty string so setText gets text; an int alone would be
        // taken as a string resource id.
        helper.setText(R.id.id, item.getSort() + "");
        helper.setText(R.id.tv_dimension, item.getStatisticstime());
        helper.setText(R.id.tv_auditcount, item.getAuditcount() + "");
        helper.setText(R.id.tv_averagetime, item.getAveragetime() + "");
    }


}
