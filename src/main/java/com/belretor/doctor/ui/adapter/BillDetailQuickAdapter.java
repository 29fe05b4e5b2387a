/*
 * Fills one bill row per order (GetBillingDetailsRst.Orderlist) from the order and its first
 * prescription. Each row shows the patient name, order total, treatment fee, completion time,
 * payment method, a type icon and the consultation amount. Every money figure goes through
 * Tools.decimalFormat, and the consultation amount is always the order price minus the treatment
 * fee. The prescription type chooses the icon and whether that amount is set. dateHandle turns the
 * completion timestamp into a short label, and parseHourOrMin pads hours and minutes to two
 * digits.
 */
package com.belretor.doctor.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.GetBillingDetailsRst;
import com.belretor.doctor.utils.TimeUtil;
import com.belretor.doctor.utils.Tools;

import java.util.Date;

/**
 * 医生端-账单列表适配器
 */
public class BillDetailQuickAdapter extends BaseQuickAdapter<GetBillingDetailsRst.Orderlist, BaseViewHolder> {

    public BillDetailQuickAdapter() {
        super(R.layout.item_bill_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetBillingDetailsRst.Orderlist item) {

        // Requires at least one prescription, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        GetBillingDetailsRst.DocPrescriptions prescriptions = item.getDocPrescriptions().get(0);

        ((TextView) holder.getView(R.id.tv_patient_name)).setText(prescriptions.getUsername());//病患名
        ((TextView) holder.getView(R.id.tv_order_money)).setText(Tools.decimalFormat(item.getOrder_price()));//医生订单金额
        ((TextView) holder.getView(R.id.tv_diagnose)).setText(Tools.decimalFormat(item.getTreat_fee()));//诊疗费
        holder.getView(R.id.rl_discount_price).setVisibility(View.GONE);// 优惠金额（隐藏）
        ((TextView) holder.getView(R.id.tv_time)).setText(dateHandle(item.getCompletion_time()));// 日期

        TextView tvPayWay = (TextView) holder.getView(R.id.tv_pay_way);// 支付方式
        // Pay types 1, 2 and 3 map to the WeChat, Alipay and cash-on-delivery strings; other
        // values leave the label unchanged.
        switch (item.getPay_type()) {
            case 1:
                tvPayWay.setText(R.string.wecha_pay_text);//微信
                break;
            case 2:
                tvPayWay.setText(R.string.alipay_text);//支付宝
                break;
            case 3:
                tvPayWay.setText(R.string.cash_on_delivery_text);
                break;
        }

        //获取分成比
        item.getPrice_rate_percent();

        ImageView ivFlag = (ImageView) holder.getView(R.id.iv_flag);// 标识
        TextView tvConsulateMoney = (TextView) holder.getView(R.id.tv_consulate_money);// 面诊金额

        // Type 0 gets the herbal icon, 2 and 5 the paste icon, and 3 the pill icon. For types 0, 2
        // and 5 the amount is set only when is_suffering is 0 or 1; other types leave the icon and
        // amount untouched. Example: an order price of 120 and a treatment fee of 20 show 100,
        // formatted by Tools.decimalFormat.
        switch (prescriptions.getPrescr_type()) {
            case 0:
                ivFlag.setImageResource(R.drawable.ic_icon_medicine_ch);
                switch (prescriptions.getIs_suffering()) {
                    case 0:
                        tvConsulateMoney.setText(Tools.decimalFormat(item.getOrder_price() - item.getTreat_fee()));
                        break;
                    case 1:
                        tvConsulateMoney.setText(Tools.decimalFormat(item.getOrder_price() - item.getTreat_fee()));
                        break;
                }
                break;
            case 5:
            case 2:
                ivFlag.setImageResource(R.drawable.ic_icon_paste);
                switch (prescriptions.getIs_suffering()) {
                    case 0:
                    case 1:
                        tvConsulateMoney.setText(Tools.decimalFormat(item.getOrder_price() - item.getTreat_fee()));
                        break;
                }
                break;
            case 3:
                ivFlag.setImageResource(R.drawable.ic_icon_pill);
                tvConsulateMoney.setText(Tools.decimalFormat(item.getOrder_price() - item.getTreat_fee()));
                break;
        }

    }


    /**
     * 日期转换
     */
    private String dateHandle(String completionTime) {
        // Expects "yyyy-MM-dd HH:mm:ss" and returns "" for null or empty input. It also returns ""
        // when a part is missing, such as a time of "12:30" with no seconds, because
        // ArrayIndexOutOfBoundsException is caught while datetime is still empty. A non-numeric
        // part throws NumberFormatException, which this catch does not handle.
        Log.e("info", "dateHandle: " + completionTime);
        String datetime = "";
        if (TextUtils.isEmpty(completionTime)) {
            return datetime;
        }

        try {
            //拆分出来的日期,时间
            String[] split = completionTime.split(" ");
            //日期
            String date = split[0];
            //时间
            String time = split[1];
            String[] ymd = date.split("-");//拆分年月日
            String[] hm = time.split(":");//拆分时分秒


            int year = Integer.valueOf(ymd[0]);
            int month = Integer.valueOf(ymd[1]);
            int day = Integer.valueOf(ymd[2]);
            int hour = Integer.valueOf(hm[0]);
            int min = Integer.valueOf(hm[1]);
            int sec = Integer.valueOf(hm[2]);


            int y = TimeUtil.getYear();//获取年份
            int m = TimeUtil.getMonth() + 1;//获取月份
            int currentMonthDay = TimeUtil.getCurrentMonthDay();//获取日期


            //先判断年份  如果早于今年  那么就返回 日期和时间
            if (year < y) {
                // Earlier years keep the raw date part and drop the seconds; the current year and
                // any later year go to the else branch.
                datetime = split[0] + " " + parseHourOrMin(hour) + ":" + parseHourOrMin(min);

            } else {// 今年的
//                    1.一周内的数据
//                    今天----------当天的日期不显示，只显示几时:几分
//                    昨天 --------昨天几时
//                    星期几 ----一周的星期几几时
//                    2.一周外的数据【直接显示月-日 时间】

                if (TimeUtil.isSameDate(split[0], TimeUtil.getFormatToday("yyyy-MM-dd"))) {
                    if (split[0].equals(TimeUtil.getYesterday().split(" ")[0])) {//昨天
                        datetime = "昨天" + " " + parseHourOrMin(hour) + ":" + parseHourOrMin(min);
                    } else if (split[0].equals(TimeUtil.getFormatToday("yyyy-MM-dd"))) {//今天
                        datetime = parseHourOrMin(hour) + ":" + parseHourOrMin(min);
                    } else {//本周的数据
                        String week = TimeUtil.getWeekOfDate(new Date(TimeUtil.normalToStamp(completionTime)));
                        datetime = week + " " + parseHourOrMin(hour) + ":" + parseHourOrMin(min);
                    }
                } else {//本周以外的
                    datetime = month + "-" + day + " " + parseHourOrMin(hour) + ":" + parseHourOrMin(min);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return datetime;
    }

    /**
     * 处理小时/分钟前补0
     */
    private String parseHourOrMin(int time) {
        // Pads single digits, so 7 becomes "07" while 12 stays "12".
        return (time < 10 ? "0" + time : String.valueOf(time));
    }
}
