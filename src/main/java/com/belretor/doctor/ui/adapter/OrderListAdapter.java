/*
 * Binds order rows: order id, a status label whose text and color come from the numeric status,
 * buyer name, time, and a price rounded to two decimals. Clicks on the see and again buttons are
 * forwarded through the base adapter's child-click mechanism. The again button's label depends on
 * whether the status is 6.
 */
package com.belretor.doctor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.OrderListRes;
import com.belretor.doctor.utils.TimeUtil;

import java.math.BigDecimal;

/**
 * @description 订单列表适配器
 */

public class OrderListAdapter extends BaseQuickAdapter<OrderListRes, BaseViewHolder> {

    public OrderListAdapter() {
        super(R.layout.adapter_order_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListRes item) {
        helper.setText(R.id.tv_order_id, mContext.getString(R.string.order_id_text) + item.getOrder_id());
        TextView tvOrderStatus = helper.getView(R.id.tv_order_type);
        // Made visible first because rows are recycled and an earlier bind may have hidden the
        // label; code 1000 and unknown codes hide it again.
        tvOrderStatus.setVisibility(View.VISIBLE);
        // Colors by code: 0, 6, 10 and 15 are green; 5 and 7 are red; 20 is black; 97 to 104 and
        // 106 are grey. Shared labels: 10 with 15, 98 with 100, and 97, 99, 101, 102 and 106 each
        // share one label.
        switch (item.getStatus()) {
            case 0:
                tvOrderStatus.setText(mContext.getString(R.string.order_list_status1));
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_green));
                break;
            case 7:
                tvOrderStatus.setText("待发货");
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.red_e34c32));
                break;
            case 10:
            case 15:
                tvOrderStatus.setText(mContext.getString(R.string.order_list_status3));
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_green));
                break;
            case 20:
                tvOrderStatus.setText(mContext.getString(R.string.order_list_status4));
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.black));
                break;
            case 98:
            case 100:
                tvOrderStatus.setText(mContext.getString(R.string.order_list_status5));
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                break;
            case 5:
                tvOrderStatus.setText(mContext.getString(R.string.order_list_status2));
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.red_e34c32));
                break;
            case 97:
            case 99:
            case 101:
            case 102:
            case 106:
                tvOrderStatus.setText(mContext.getString(R.string.order_list_status6));
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                break;
            case 6:
                tvOrderStatus.setText(mContext.getString(R.string.order_list_status7));
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.color_green));
                break;
            case 103:
                tvOrderStatus.setText("商家取消订单");
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                break;
            case 104:
                tvOrderStatus.setText("已过期");
                tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                break;
            case 1000:
                tvOrderStatus.setVisibility(View.GONE);
                break;
            default:
                tvOrderStatus.setVisibility(View.GONE);
                break;
        }

        helper.setText(R.id.tv_name, item.getUsername());
        helper.setText(R.id.tv_date, TimeUtil.getChatTime(true, item.getInput_time()));
        // Rounded half up to two places and prefixed with a yen sign; for example 12.5 shows as ¥
        // 12.50.
        helper.setText(R.id.tv_price, "¥ " + new BigDecimal(item.getOrder_price()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        // Both buttons report to the child-click listener registered on the adapter.
        helper.addOnClickListener(R.id.tv_see).addOnClickListener(R.id.tv_again);
        TextView tvAgain = helper.getView(R.id.tv_again);
        // Status 6 gives the again button a signing label; every other status shows the reorder
        // label.
        if (6 == item.getStatus()) {
            tvAgain.setText("去签名");
        } else {
            tvAgain.setText("再开一单");
        }

    }


}
