/*
 * Binds prescriptions with their name, efficacy and indications, and composition, plus a selection
 * area whose visibility follows isShowChecked. The flag defaults to true, can be passed to the
 * constructor or changed later, and delayEnableLoadMore pauses load-more for 50 ms.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CongBaoRecipeRst;

public class CongBaoRecipeAdapter extends BaseQuickAdapter<CongBaoRecipeRst.Pres, BaseViewHolder> {
    /**
     * Read on every bind. A change through setShowChecked reaches a row only when that row is
     * bound again.
     */
    private boolean isShowChecked = true;

    public CongBaoRecipeAdapter() {
        super(R.layout.item_congbao_recipe);
        isShowChecked = true;
    }

    public CongBaoRecipeAdapter(boolean isShowChecked) {
        super(R.layout.item_congbao_recipe);
        this.isShowChecked = isShowChecked;
    }

    @Override
    protected void convert(BaseViewHolder helper, CongBaoRecipeRst.Pres item) {

        helper.setText(R.id.tv_recipe_name, item.getPrename())
                .setText(R.id.tv_recipe_efficacy, "【功效与适应症】" + item.getEfficacy())
                .setText(R.id.tv_recipe_composition, "【组成】" + item.getItems());

        // Taps on tv_selected reach the adapter's item child-click listener along with the row
        // position.
        helper.addOnClickListener(R.id.tv_selected);
        RelativeLayout rl_layout = helper.getView(R.id.rl_layout);
        if (isShowChecked) {
            rl_layout.setVisibility(View.VISIBLE);
        } else {
            rl_layout.setVisibility(View.GONE);
        }

    }

    /**
     * 延迟 enableLoadMore
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);

        RecyclerView rv = getRecyclerView();
        if (rv != null) {
            rv.postDelayed(() -> {
                setEnableLoadMore(true);
            }, 50);
        }
    }

    public boolean isShowChecked() {
        return isShowChecked;
    }

    public void setShowChecked(boolean showChecked) {
        isShowChecked = showChecked;
    }
}
