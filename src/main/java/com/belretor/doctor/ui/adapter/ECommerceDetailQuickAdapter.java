/*
 * Binds product rows for a drug category: name, specification with unit, unit, producing place,
 * price, main image and an OTC/RX badge. The seller id fixed at construction picks the price
 * source. With no seller id the market price is shown, otherwise the price of the first stock
 * entry. delayEnableLoadMore pauses load-more and restores it shortly after, when a RecyclerView
 * is attached.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.QueryWesternByDoctorRst;
import com.belretor.doctor.utils.StringUtils;
import com.belretor.doctor.utils.Tools;

import com.bumptech.glide.Glide;

public class ECommerceDetailQuickAdapter extends BaseQuickAdapter<QueryWesternByDoctorRst.WesternList, BaseViewHolder> {
    /**
     * Set once by the constructor; an empty value makes convert show the market price.
     */
    private String sellerUserId = "";

    public ECommerceDetailQuickAdapter(String sellerUserId) {
        super(R.layout.item_western_drug_type_detail);
        this.sellerUserId = sellerUserId;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryWesternByDoctorRst.WesternList item) {
        ((TextView) helper.getView(R.id.tv_drug_name)).setText(item.getProductName());

        TextView tvSpec = (TextView) helper.getView(R.id.tv_spec);
        // With a unit, the spec "0.25g" and the unit "盒" give "0.25g / 盒"; without a unit, only
        // the specification is shown.
        if (!TextUtils.isEmpty(item.getProduct_unit())) {
            tvSpec.setText(item.getProductSpecification() + " / " + item.getProduct_unit());
        } else {
            tvSpec.setText(item.getProductSpecification());
        }

        ((TextView) helper.getView(R.id.tv_unit)).setText(item.getProduct_unit());
        ((TextView) helper.getView(R.id.tv_company_name)).setText(item.getProductProducingPlace());
        TextView tv_money = (TextView) helper.getView(R.id.tv_money);
        if (StringUtils.isEmpty(sellerUserId)) {
            tv_money.setText(String.format("¥ %s", Tools.decimalDoubleFormat(item.getProductMarkprice())));
        } else {
            // With a seller id, only the first entry of getProductStocks is read, so that list
            // needs at least one element.
            tv_money.setText(String.format("¥ %s", Tools.decimalDoubleFormat(item.getProductStocks().get(0).getProductPrice())));
        }
        ImageView iv_shop_url = (ImageView) helper.getView(R.id.iv_shop_url);
        Glide.with(iv_shop_url.getContext()).load(item.getProductMainImage()).placeholder(R.drawable.ic_default_shop).into(iv_shop_url);
        ImageView iv_otc_rx = (ImageView) helper.getView(R.id.iv_otc_rx);
        iv_otc_rx.setVisibility(View.VISIBLE);
        // Codes 1 and 3 both show the OTC icon, and 2 shows the RX icon.
        switch (item.getIsOtc()) {
            case 1:
                iv_otc_rx.setImageResource(R.drawable.ic_otc);
                break;
            case 2:
                iv_otc_rx.setImageResource(R.drawable.ic_rx);
                break;
            case 3:
                iv_otc_rx.setImageResource(R.drawable.ic_otc);
                break;
            default:
                // The icon is made visible before the switch, so a recycled view that was once
                // hidden shows again for later OTC/RX items.
                iv_otc_rx.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 延迟开启加载更多
     */
    public void delayEnableLoadMore() {
        // Load-more stays off after this call if no RecyclerView is attached yet.
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // open load more
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }


}
