/*
 * Binds a doctor's own prescription templates into rows with the name and a medicine summary, and
 * always hides the create time. The isNeedSelect flag is true unless setNeedSelect changes it. At
 * bind time it decides whether the select button reports taps or is made invisible, so a change
 * shows only on rows bound afterwards.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.PrescrTemplatePersionRst;
import com.belretor.doctor.utils.StringUtils;

import java.util.List;

public class PrescrTemplatePersionQuickAdapter extends BaseQuickAdapter<PrescrTemplatePersionRst, BaseViewHolder> {

    private boolean isNeedSelect = true;

    public PrescrTemplatePersionQuickAdapter() {
        super(R.layout.item_prescr_template_persion);
    }

    public boolean isNeedSelect() {
        return isNeedSelect;
    }

    public void setNeedSelect(boolean needSelect) {
        isNeedSelect = needSelect;
    }

    @Override
    protected void convert(BaseViewHolder holder, PrescrTemplatePersionRst item) {
        TextView tv_tempalte_name = holder.getView(R.id.tv_tempalte_name);
        tv_tempalte_name.setText(item.getName());
        TextView tv_drugs = holder.getView(R.id.tv_drugs);
        StringBuilder sb = new StringBuilder();
        sb.append("【推荐用量】");
        List<PrescrTemplatePersionRst.Docprescriptiondetailstemplates> details = item.getDocprescriptiondetailstemplates();
        int size = details.size();
        // Each detail adds the medicine, its usage in brackets (无 when empty), a space, then dose
        // and unit. With medicines A and B the text reads "【推荐用量】A(x) 1g, B(无) 2g".
        for (int i = 0; i < size; i++) {
            sb.append(details.get(i).getMedicines());
            sb.append("(");
            if (StringUtils.isEmpty(details.get(i).getM_usage()))
                sb.append("无");
            else
                sb.append(details.get(i).getM_usage());
            sb.append(") ");
            sb.append(details.get(i).getDose());
            sb.append(details.get(i).getUnit());
            // The separator is skipped after the last entry, so no comma trails the text.
            if (i != size - 1) {
                sb.append(", ");
            }
        }
        tv_drugs.setText(sb.toString().trim());
        holder.getView(R.id.tv_create_time).setVisibility(View.GONE);

        if (isNeedSelect()) {
            holder.addOnClickListener(R.id.tv_selected);
        } else {
            // INVISIBLE keeps the button's space, so rows line up with or without it.
            holder.getView(R.id.tv_selected).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Turns load-more off and posts its return 50 ms later. Without an attached RecyclerView, it
     * stays off.
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }
}
