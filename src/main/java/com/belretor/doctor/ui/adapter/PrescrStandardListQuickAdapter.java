/*
 * Binds standard prescription templates into rows. Each row shows the template name, a one-line
 * summary of its medicines built from the detail list, an optional create time, and a select
 * button whose taps are reported as a child click. Load-more can be paused briefly.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.StandardPrescrListRst;
import com.belretor.doctor.utils.StringUtils;

import java.util.List;

public class PrescrStandardListQuickAdapter extends BaseQuickAdapter<StandardPrescrListRst, BaseViewHolder> {

    public PrescrStandardListQuickAdapter() {
        super(R.layout.item_prescr_standard_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, StandardPrescrListRst item) {
        TextView tv_tempalte_name = holder.getView(R.id.tv_tempalte_name);
        tv_tempalte_name.setText(item.getName());
        TextView tv_drugs = holder.getView(R.id.tv_drugs);
        StringBuilder sb = new StringBuilder();
        sb.append("【推荐用量】");
        List<StandardPrescrListRst.DocPrescrStandardDetail> details = item.getDocprescriptiondetailsstandards();
        // Each detail is appended as "medicine(usage) dose unit, ". If usage is empty, the text
        // shows 无. The separator is omitted after the last detail, so the text ends with the
        // unit, for example "…(无) 10g".
        for (int i = 0; i < details.size(); i++) {
            sb.append(details.get(i).getMedicines());
            sb.append("(");
            if (StringUtils.isEmpty(details.get(i).getM_usage()))
                sb.append("无");
            else
                sb.append(details.get(i).getM_usage());
            sb.append(") ");
            sb.append(details.get(i).getDose());
            sb.append(details.get(i).getUnit());
            if (i < details.size() - 1)
                sb.append(", ");
        }
        // trim removes only leading and trailing whitespace. With no details, the text is the
        // header alone.
        tv_drugs.setText(sb.toString().trim());
        TextView tv_create_time = holder.getView(R.id.tv_create_time);
        // The create time is hidden when empty and shown again otherwise, which a recycled row
        // needs after it has been hidden.
        if (!TextUtils.isEmpty(item.getCreate_time())) {
            tv_create_time.setVisibility(View.VISIBLE);
            tv_create_time.setText(item.getCreate_time());
        } else {
            tv_create_time.setVisibility(View.GONE);
        }

        // Taps on the select button go to the adapter's child click listener; the row itself is
        // not wired here.
        holder.addOnClickListener(R.id.tv_selected);
    }

    /**
     * Disables load-more now and re-enables it 50 ms later through the attached RecyclerView. With
     * none attached, it stays disabled.
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }
}
