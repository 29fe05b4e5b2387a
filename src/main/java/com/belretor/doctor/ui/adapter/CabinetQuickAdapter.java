/*
 * Binds each cabinet drug record to an item_cabinet row with name, specification and optional
 * unit, unit, manufacturer, formatted price and product image. delayEnableLoadMore lets a screen
 * turn load-more off and back on a moment later.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.CabinetRst;
import com.belretor.doctor.utils.Tools;

import com.bumptech.glide.Glide;

/**
 * 药品陈列
 */
public class CabinetQuickAdapter extends BaseQuickAdapter<CabinetRst, BaseViewHolder> {

    public CabinetQuickAdapter() {
        super(R.layout.item_cabinet);
    }

    @Override
    protected void convert(BaseViewHolder helper, CabinetRst item) {
        ((TextView) helper.getView(R.id.tv_drug_name)).setText(item.getPrName());
        TextView tvSpec = helper.getView(R.id.tv_spec);
        // When a unit is present the spec line joins both, so spec "10g" and unit "box" give "10g
        // / box". Otherwise only the specification shows.
        if (!TextUtils.isEmpty(item.getUnit())) {
            tvSpec.setText(item.getPrSpecification() + " / " + item.getUnit());
        } else {
            tvSpec.setText(item.getPrSpecification());
        }
        ((TextView) helper.getView(R.id.tv_unit)).setText(item.getUnit());
        ((TextView) helper.getView(R.id.tv_company_name)).setText(item.getManufacturers());
        ((TextView) helper.getView(R.id.tv_money)).setText(String.format("¥ %s", Tools.decimalDoubleFormat(item.getSiPrice())));

        ImageView img = helper.getView(R.id.iv_shop_url);
        // Glide takes the image view's own context, and the placeholder shows until the load
        // completes.
        Glide.with(img.getContext())
                .load(item.getPrImgUrl())
                .placeholder(R.drawable.ic_default_shop)
                .into(img);
    }

    /**
     * 延迟 enableLoadMore
     */
    public void delayEnableLoadMore() {
        // Load-more is turned off at once and back on 50 ms later through the RecyclerView's
        // message queue. If the adapter is not attached to a RecyclerView yet, it stays off until
        // something else turns it on.
        setEnableLoadMore(false);

        RecyclerView rv = getRecyclerView();
        if (rv != null) {
            rv.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }
}
