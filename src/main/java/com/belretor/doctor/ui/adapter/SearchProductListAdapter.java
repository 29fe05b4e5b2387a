/*
 * Binds product search results into rows with the name, price, sales volume and main image.
 */
package com.belretor.doctor.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.SearchProductRes;
import com.belretor.doctor.utils.Tools;

import com.bumptech.glide.Glide;

public class SearchProductListAdapter extends BaseQuickAdapter<SearchProductRes.ResultDataBean.ContentBean, BaseViewHolder> {


    public SearchProductListAdapter() {
        super(R.layout.adapter_search_product_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchProductRes.ResultDataBean.ContentBean item) {

        helper.setText(R.id.tv_drug_name, item.getProduct_name());
        // The mark price is narrowed to float before Tools.decimalFormat formats it, then prefixed
        // with ¥ and a space.
        helper.setText(R.id.tv_price, "¥ " + Tools.decimalFormat((float) item.getProduct_markprice()));
        helper.setText(R.id.tv_sale_volume, "销量 " + item.getProduct_sales_volume());

        ImageView viewById = (ImageView) helper.getView(R.id.iv_img);
        // A failed load shows the failure drawable; no placeholder is set, and dontAnimate removes
        // the fade.
        Glide.with(mContext).load(item.getProduct_main_image())
                .error(R.drawable.ic_loadding_fail_two).dontAnimate().into(viewById);

    }
}
