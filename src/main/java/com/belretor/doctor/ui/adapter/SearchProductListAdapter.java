package com.belretor.doctor.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.SearchProductRes;
import com.belretor.doctor.utils.Tools;

import me.nereo.multi_image_selector.utils.b;

public class SearchProductListAdapter extends BaseQuickAdapter<SearchProductRes.ResultDataBean.ContentBean, d_2> {


    public SearchProductListAdapter() {
        super(R.layout.adapter_search_product_list);
    }

    @Override
    protected void convert(d_2 helper, SearchProductRes.ResultDataBean.ContentBean item) {

        helper.a(R.id.tv_drug_name, item.getProduct_name());
        // The market price is cast to float before formatting with Tools.decimalFormat and is
        // prefixed with "¥ ".
        helper.a(R.id.tv_price, "¥ " + Tools.decimalFormat((float) item.getProduct_markprice()));
        // The sales volume is prefixed with "销量 ".
        helper.a(R.id.tv_sale_volume, "销量 " + item.getProduct_sales_volume());

        ImageView viewById = (ImageView) helper.e(R.id.iv_img);
        b.c(mContext).c(item.getProduct_main_image())
                .c(R.drawable.ic_loadding_fail_two).i().a(viewById);

    }
}
