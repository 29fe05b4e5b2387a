/*
 * Binds the line items of a drug purchase order into rows, reading order-level fields from a
 * separately set result object to decide the transport-dependent parts of each row. Each row shows
 * the name, specification, quantity, formatted price and main image, and some pickup orders also
 * show an untaken count.
 */
package com.belretor.doctor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.bean.OtcDrugBean;
import com.belretor.doctor.utils.Tools;

import com.bumptech.glide.Glide;

/**
 * 购药信息
 */
public class PurchaseInforQuickAdapter extends BaseQuickAdapter<OtcDrugBean.OrderDetail, BaseViewHolder> {

    /**
     * Order-level data shared by every row; setResultData must be called before rows are bound,
     * because convert reads it on every bind.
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
    protected void convert(BaseViewHolder helper, OtcDrugBean.OrderDetail item) {

        OtcDrugBean.ProducInfo producInfo = item.getProducInfo();
        // Units still to collect, for example quantity 5 with 2 picked up gives 3, shown as 未取货3件;
        // a result of zero shows an empty string.
        int unTakeNum = item.getQuantity() - item.getPickUpNum();
        helper.setText(R.id.name, producInfo.getProductName())
                .setText(R.id.specifications, producInfo.getProductSpecification())
                .setText(R.id.quantity, "X" + item.getQuantity())
                .setVisible(R.id.tv_remak, "4".equals(resultData.getOrderTransport()))
                .setText(R.id.price, Tools.decimalFormat(producInfo.getProductMarkprice()));

        // The untaken count is written only for transport 3 with order status 60 or 70.
        if ("3".equals(resultData.getOrderTransport()) && ("60".equals(resultData.getOrderStatus()) || "70".equals(resultData.getOrderStatus()))) {
            helper.setText(R.id.un_take, unTakeNum == 0 ? "" : "未取货" + unTakeNum + "件");
        }

        TextView viewById = (TextView) helper.getView(R.id.tv_remak);
        // Transport 4 shows the remark; otherwise it is set GONE, replacing the INVISIBLE state
        // from setVisible so the row collapses.
        if ("4".equals(resultData.getOrderTransport())) {
            viewById.setVisibility(View.VISIBLE);
        } else {
            viewById.setVisibility(View.GONE);
        }

        ImageView viewById1 = (ImageView) helper.getView(R.id.img);
        // The image loads through the view's own context and falls back to the failure drawable on
        // error.
        Glide.with(viewById1.getContext()).load(producInfo.getProductMainImage())
                .error(R.drawable.ic_loadding_fail_two)
                .into(viewById1);
    }
}
