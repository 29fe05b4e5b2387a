/*
 * Binds each history prescription record into a list row: the patient name as the title, one
 * summary line of every drug with its usage, dose and unit, and the creation time, which is hidden
 * when blank. The selected button is registered as a child-click view, so the hosting screen
 * handles its taps through the adapter's child-click listener. delayEnableLoadMore turns load-more
 * off and turns it back on 50 ms later on the attached RecyclerView.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.HistoryPrescrRst;
import com.belretor.doctor.utils.StringUtils;

import java.util.List;

/**
 * 历史处方列表Adapter
 */
public class HistoryPrescrListQuickAdapter extends BaseQuickAdapter<HistoryPrescrRst, BaseViewHolder> {

    public HistoryPrescrListQuickAdapter() {
        super(R.layout.item_history_prescr_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryPrescrRst hospital) {

        TextView textTitle = helper.getView(R.id.tv_tempalte_name);
        textTitle.setText(hospital.getPatient_name());

        TextView tvDrugs = helper.getView(R.id.tv_drugs);
        TextView tvSelect = helper.getView(R.id.tv_selected);

        // Each drug is appended as "name(usage) doseunit", with ", " between drugs.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("【推荐用量】");
        List<HistoryPrescrRst.DocPrescrDetail> items = hospital.getDocprescriptiondetails();
        // The detail list must be non-null; an empty list leaves only the 【推荐用量】 prefix. For
        // example, drug A with usage x, dose 3 and unit g, followed by drug B with empty usage,
        // gives 【推荐用量】A(x) 3g, B(无) followed by B's dose and unit.
        for (int i = 0; i < items.size(); i++) {
            stringBuilder.append(items.get(i).getMedicines());
            stringBuilder.append("(");
            if (StringUtils.isEmpty(items.get(i).getM_usage())) {
                stringBuilder.append("无");
            } else {
                stringBuilder.append(items.get(i).getM_usage());
            }
            stringBuilder.append(") ");
            stringBuilder.append(items.get(i).getDose());
            stringBuilder.append(items.get(i).getUnit());
            if (i < items.size() - 1) {
                stringBuilder.append(", ");
            }
        }
        tvDrugs.setText(stringBuilder.toString().trim());

        TextView createTime = helper.getView(R.id.tv_create_time);
        String time = hospital.getCreate_time();
        if (!TextUtils.isEmpty(time)) {
            createTime.setVisibility(View.VISIBLE);
            createTime.setText(time);
        } else {
            // GONE rather than INVISIBLE, so a recycled row that had a time gives up the space
            // when this record has none.
            createTime.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.tv_selected);
    }


    /**
     * 延时启用loadMore
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // If no RecyclerView is attached yet, load-more stays off until something else turns
            // it back on.
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }
}
