/*
 * Binds logistics tracking entries into a vertical timeline. The entry at index 0 of the data list
 * gets the start icon, orange text and a connector line that begins 30 dp below the row top. Every
 * later entry gets the passed icon, grey text and a line starting at the row top, so the connector
 * appears to start at the first dot. Time and address text are set on every row.
 */
package com.belretor.doctor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belretor.doctor.R;
import com.belretor.doctor.model.res.LogisticsRes;
import com.belretor.doctor.utils.ScreenUtils;

//物流
public class LogisticsAdapter extends BaseQuickAdapter<LogisticsRes.Logistics, BaseViewHolder> {

    public LogisticsAdapter() {
        super(R.layout.adapter_logistics);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsRes.Logistics item) {
        ImageView image = helper.getView(R.id.image);
        TextView time = helper.getView(R.id.time);
        TextView content = helper.getView(R.id.content);
        View line = helper.getView(R.id.line);

        // indexOf matches by equals and scans the list on each bind; an entry equal to the first
        // one also gets the first-row style.
        if (getData().indexOf(item) == 0) {//最上面一条
            image.setImageResource(R.drawable.ic_logistics_start);
            time.setTextColor(mContext.getResources().getColor(R.color.color_ff8e21));
            content.setTextColor(mContext.getResources().getColor(R.color.color_ff8e21));

            //线的位置
            RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) line.getLayoutParams();
            // The line margins are converted from dp to pixels, 15 dp on the left and 30 dp on
            // top, for the screen density.
            lineLayoutParams.setMargins(ScreenUtils.dip2px(mContext, 15), ScreenUtils.dip2px(mContext, 30), 0, 0);
            line.setLayoutParams(lineLayoutParams);
        } else {
            image.setImageResource(R.drawable.ic_logistics_go_over);
            time.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));
            content.setTextColor(mContext.getResources().getColor(R.color.grey_888e99));

            //线的位置
            RelativeLayout.LayoutParams lineLayoutParams = (RelativeLayout.LayoutParams) line.getLayoutParams();
            // The top margin is reset to 0 on every later row, since a recycled row may still
            // carry the first row's 30 dp.
            lineLayoutParams.setMargins(ScreenUtils.dip2px(mContext, 15), 0, 0, 0);
            line.setLayoutParams(lineLayoutParams);
        }

        // The time and address are set after the style branch, so they are bound on every row
        // whatever its position.
        time.setText(item.getCurrent_lo_time());
        content.setText(item.getAddr_info());
    }

}
