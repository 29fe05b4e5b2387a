/*
 * Binds a patient's prescription orders into rows showing the order id, a status label, the create
 * date and the price, and load-more can be paused. The status code picks the label text and its
 * colour, and several codes share one label. Code 1000, or any code not listed, hides the label.
 */
package com.belretor.doctor.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.GetPatientPrescrRst;
import com.belretor.doctor.utils.TimeUtil;

import java.math.BigDecimal;

public class PatientPrescrQuickAdapter extends BaseQuickAdapter<GetPatientPrescrRst, BaseViewHolder> {

    public PatientPrescrQuickAdapter() {
        super(R.layout.item_patient_prescr);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetPatientPrescrRst item) {
        holder.setText(R.id.tv_order_id, mContext.getString(R.string.order_id_text) + item.getOrderid());

        TextView tv_type = holder.getView(R.id.tv_order_type);
        // The label is made visible before the switch because a recycled row may have been hidden
        // by an earlier item whose status had no label.
        tv_type.setVisibility(View.VISIBLE);
        int status = item.getStatus();
        switch (status) {
            // Codes 5 and 7 show red text, codes 0, 6, 10 and 15 show green, code 20 shows black,
            // and the rest show grey.
            case 5:
                tv_type.setText(mContext.getString(R.string.order_list_status2));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.red_e34c32));
                break;
            case 7: // 待发货
                tv_type.setText("待发货");
                tv_type.setTextColor(mContext.getResources().getColor(R.color.red_e34c32));
                break;
            case 0:
                tv_type.setText(mContext.getString(R.string.order_list_status1));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.color_green));
                break;
            case 20:
                tv_type.setText(mContext.getString(R.string.order_list_status4));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.black));
                break;
            // Codes 98 and 100 share one label, as do 97, 99, 101, 102 and 106, and also 10 with
            // 15.
            case 98:
            case 100:
                tv_type.setText(mContext.getString(R.string.order_list_status5));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                break;
            case 104:
                tv_type.setText("已过期");
                tv_type.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                break;
            case 97:
            case 99:
            case 101:
            case 102:
            case 106:
                tv_type.setText(mContext.getString(R.string.order_list_status6));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                break;
            case 103:
                tv_type.setText("商家取消订单");
                tv_type.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
                break;
            case 6:
                tv_type.setText(mContext.getString(R.string.order_list_status7));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.color_green));
                break;
            case 10:
            case 15:
                tv_type.setText(mContext.getString(R.string.order_list_status3));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.color_green));
                break;
            case 1000:
                tv_type.setVisibility(View.GONE);
                break;

            default:
                tv_type.setVisibility(View.GONE);
        }

        // Two leading spaces pad the formatted date.
        holder.setText(R.id.tv_date, "  " + TimeUtil.timeFormat(item.getCreate_time()));
        // The price is rounded half up to two decimals, so a price of 3.5 shows as "¥ 3.50".
        holder.setText(R.id.tv_price, "¥ " + new BigDecimal(item.getOrder_price()).setScale(2, BigDecimal.ROUND_HALF_UP).toString());

    }

    /**
     * Disables load-more now and posts its re-enable 50 ms later on the attached RecyclerView.
     * Without one, load-more stays disabled.
     */
    public void delayEnableLoadMore() {
        setEnableLoadMore(false);
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.postDelayed(() -> setEnableLoadMore(true), 50);
        }
    }
}
