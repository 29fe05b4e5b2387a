package com.belretor.doctor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.StatisticsRes;

/**
 *  统计列表
 */
public class StatisticsAdapter extends BaseQuickAdapter<StatisticsRes, d_2> {

    public StatisticsAdapter() {
        super(R.layout.item_statistics);
    }

    @Override
    protected void convert(d_2 helper, StatisticsRes item) {
        // Numeric fields are turned into text by concatenating an empty string, so 3 shows as "3".
        helper.a(R.id.id, item.getSort() + "");
        helper.a(R.id.tv_dimension, item.getStatisticstime());
        helper.a(R.id.tv_auditcount, item.getAuditcount() + "");
        helper.a(R.id.tv_averagetime, item.getAveragetime() + "");
    }


}
