/*
 * Binds diseases to rows of name, department, Western disease name and summary. The department and
 * Western-name views are hidden when their values are empty. A divider is shown or hidden on every
 * row according to a flag fixed when the adapter is built.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CBDiseaseRes;
import com.belretor.doctor.utils.StringUtils;

public class CBDiseaseListAdapter extends BaseQuickAdapter<CBDiseaseRes.DiseasesBean, BaseViewHolder> {
    /**
     * Applies to the whole adapter, not per row. The constructor always overwrites this default.
     */
    private boolean isShow = true;

    public CBDiseaseListAdapter(boolean isShow) {
        super(R.layout.adapter_cb_disease_list);
        this.isShow = isShow;
    }

    @Override
    protected void convert(BaseViewHolder helper, CBDiseaseRes.DiseasesBean item) {
        helper.setText(R.id.tv_name, item.getName());
        TextView tvDepart = helper.getView(R.id.tv_depart);
        // Both visibility states are set explicitly because a recycled row keeps the visibility of
        // the item it showed before.
        if (StringUtils.isEmpty(item.getKs())) {
            tvDepart.setVisibility(View.GONE);
        } else {
            tvDepart.setVisibility(View.VISIBLE);
            tvDepart.setText(item.getKs());
        }
        TextView xyNameTV = helper.getView(R.id.tv_xy_name);
        if (StringUtils.isEmpty(item.getXybm())) {
            xyNameTV.setVisibility(View.GONE);
        } else {
            xyNameTV.setVisibility(View.VISIBLE);
            xyNameTV.setText("【西医病名】" + item.getXybm());
        }
        // The summary is never hidden, so a null value appears as "null" after the label.
        helper.setText(R.id.tv_synopsis, "【疾病简介】" + item.getBybj());

        View lineView = helper.getView(R.id.view_line);
        if (isShow) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }


    /**
     * Disables load-more at once and posts its re-enabling 50 ms later. Nothing is posted if no
     * RecyclerView is attached.
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (null != recyclerView) {
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50L);
        }
    }
}
