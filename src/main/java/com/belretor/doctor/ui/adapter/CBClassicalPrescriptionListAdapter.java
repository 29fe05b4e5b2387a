/*
 * Lists classical prescriptions with name, efficacy and composition. It registers the select
 * button as a child click target and hides a relative layout on every row. Load-more can be paused
 * briefly.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CBClassicalPrescriptionRes;

public class CBClassicalPrescriptionListAdapter extends BaseQuickAdapter<CBClassicalPrescriptionRes.ClassicalsBean, BaseViewHolder> {


    public CBClassicalPrescriptionListAdapter() {
        super(R.layout.item_congbao_recipe);
    }

    @Override
    protected void convert(BaseViewHolder helper, CBClassicalPrescriptionRes.ClassicalsBean bean) {
        helper.setText(R.id.tv_recipe_name, bean.getName())
                .setText(R.id.tv_recipe_efficacy, "【功效】" + bean.getGx())
                .setText(R.id.tv_recipe_composition, "【组成】" + bean.getZf());
        // Taps on tv_selected go to the adapter's child-click listener with the row position,
        // separate from the item click.
        helper.addOnClickListener(R.id.tv_selected);
        RelativeLayout relative = helper.getView(R.id.rl_layout);
        // Hidden on every bind, so this layout never appears in this list, including on recycled
        // rows.
        relative.setVisibility(View.GONE);
    }


    /**
     * Disables load-more now and re-enables it 50 ms later, but only if a RecyclerView is
     * attached.
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (null != recyclerView) {
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50L);
        }
    }
}
