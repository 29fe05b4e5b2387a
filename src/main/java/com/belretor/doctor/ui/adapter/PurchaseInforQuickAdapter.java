package com.belretor.doctor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.d_2;
import com.belretor.doctor.R;
import com.belretor.doctor.bean.OtcDrugBean;
import com.belretor.doctor.utils.Tools;

import me.nereo.multi_image_selector.utils.b;

/**
 * 购药信息
 */
public class PurchaseInforQuickAdapter extends BaseQuickAdapter<OtcDrugBean.OrderDetail, d_2> {

    /**
     * Must be set through setResultData before any row is bound, because convert reads it with no
     * null check.
     */
    private OtcDrugBean.ResultData resultData;

    public PurchaseInforQuickAdapter() {
        super(R.layout.item_purchase_infor);
    }

    public OtcDrugBean.ResultData getResultData() {
        return resultData;
    }

    public void setResultData(OtcDrugBean.ResultData resultData) {
        this.resultData = resultData;
    }

    @Override
    protected void convert(d_2 helper, OtcDrugBean.OrderDetail item) {

        OtcDrugBean.ProducInfo producInfo = item.getProducInfo();
        // Items still to be picked up. For example, a quantity of 5 with 3 picked up gives 2.
        int unTakeNum = item.getQuantity() - item.getPickUpNum();
        helper.a(R.id.name, producInfo.getProductName())
                .a(R.id.specifications, producInfo.getProductSpecification())
                .a(R.id.quantity, "X" + item.getQuantity())
                .b(R.id.tv_remak, "4".equals(resultData.getOrderTransport()))
                .a(R.id.price, Tools.decimalFormat(producInfo.getProductMarkprice()));

        // The pick-up count shows only for transport "3" with order status "60" or "70". A count
        // of zero shows an empty string.
        if ("3".equals(resultData.getOrderTransport()) && ("60".equals(resultData.getOrderStatus()) || "70".equals(resultData.getOrderStatus()))) {
            helper.a(R.id.un_take, unTakeNum == 0 ? "" : "未取货" + unTakeNum + "件");
        }

        TextView viewById = (TextView) helper.e(R.id.tv_remak);
        // Remark visibility follows transport "4": visible for it, gone for any other value.
        if ("4".equals(resultData.getOrderTransport())) {
            viewById.setVisibility(View.VISIBLE);
        } else {
            viewById.setVisibility(View.GONE);
        }

        ImageView viewById1 = (ImageView) helper.e(R.id.img);
        b.c(viewById1.getContext()).c(producInfo.getProductMainImage())
                .c(R.drawable.ic_loadding_fail_two)
                .a(viewById1);
    }
}
